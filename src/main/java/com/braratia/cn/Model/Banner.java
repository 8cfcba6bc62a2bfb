package com.braratia.cn.Model;

/**
 * One entry of the ads list that CommonResultData carries: an image and a URL.
 */
public class Banner {
    private String img;
    private String url;

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
