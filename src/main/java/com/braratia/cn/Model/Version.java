package com.braratia.cn.Model;

/** A newer app version: where to get it, what changed, and how ("1" download, "2" app store). */
public class Version {
    private String url;
    private String content;
    private String type;

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }
}
