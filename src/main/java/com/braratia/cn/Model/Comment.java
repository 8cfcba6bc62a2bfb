package com.braratia.cn.Model;

/** A show-off comment on a won draw: its text and its pictures (imgs, a JSON list of URLs). */
public class Comment {
    private String description;
    private String imgs;

    public String getDescription() {
        return description;
    }

    public String getImgs() {
        return imgs;
    }
}
