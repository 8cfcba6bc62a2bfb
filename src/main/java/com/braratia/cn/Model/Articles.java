/*
 * Holds one article as read from a reply: mostly text fields, a list of image strings and int
 * flags, all reached through getters.
 */
package com.braratia.cn.Model;

import java.util.ArrayList;

public class Articles {
    private String aid;
    private String duration;
    private String title;
    private String author;
    private String create_time;
    private String description;
    private String url;
    /**
     * Counts are strings, so adding one after a like means parsing first; this and comment_count
     * are the only fields with setters, so only they can be updated in place.
     */
    private String like_count;
    private String comment_count;
    /**
     * Stays null when never filled, so check it before reading its size.
     */
    private ArrayList<String> images;
    /**
     * The int flags default to 0 when never filled, so an absent value reads as 0, not as unknown.
     */
    private int vip;
    private int category;
    private int popup;
    private int popup_time;
    private String vip_bonus;

    public String getAid() {
        return aid;
    }

    public String getDuration() {
        return duration;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public int getVip() {
        return vip;
    }

    public int getCategory() {
        return category;
    }

    public int getPopup() {
        return popup;
    }

    public int getPopup_time() {
        return popup_time;
    }

    public String getVip_bonus() {
        return vip_bonus;
    }
}
