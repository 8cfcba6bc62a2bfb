package com.braratia.cn.Model;

/** A news channel: its tab label, its slug (a category key, or a page URL) and its flags. */
public class NewsCategory {
    private String name;
    private String slug;
    private String is_hot;
    /** "1" when the channel is one of the user's home tabs, "0" when it is only offered. */
    private String is_show;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSlug() {
        return slug;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public String getIs_show() {
        return is_show;
    }
}
