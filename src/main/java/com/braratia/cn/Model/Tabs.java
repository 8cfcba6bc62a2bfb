package com.braratia.cn.Model;

/** A rank tab of the older home list: its name and the page it opens. */
public class Tabs {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
