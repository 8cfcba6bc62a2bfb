package com.braratia.cn.Model;

/** What a post's share sends: its title and link. */
public class ShareContent {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
