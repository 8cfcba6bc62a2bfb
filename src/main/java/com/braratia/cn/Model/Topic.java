/*
 * Holds one post of the feed: the author (user_id, avatar, username), update_time, the content,
 * and its pictures as PictureResult entries. It also holds counters and flags. Only the like,
 * comment and share counts and the if_like and is_follow flags have setters, so only these can be
 * changed in place after loading. The rest, including is_show, are read-only. The counts are
 * strings, so changing one means turning it into a number and back.
 */
package com.braratia.cn.Model;

import java.util.List;

/** A post of the topic feed, as the server lists it. */
public class Topic {
    private String post_id;
    private String user_id;
    private String avatar;
    private String username;
    private String update_time;
    private String content;
    /**
     * Each entry carries a small and a big string for one picture.
     */
    private List<PictureResult> images;
    private String like_count;
    private String comment_count;
    private String share_count;
    private boolean if_like;
    private boolean is_follow;
    private boolean is_show;

    public String getPost_id() {
        return post_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUsername() {
        return username;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getContent() {
        return content;
    }

    public List<PictureResult> getImages() {
        return images;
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

    public String getShare_count() {
        return share_count;
    }

    public void setShare_count(String share_count) {
        this.share_count = share_count;
    }

    public boolean isIf_like() {
        return if_like;
    }

    public void setIf_like(boolean if_like) {
        this.if_like = if_like;
    }

    public boolean isIs_follow() {
        return is_follow;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }

    public boolean isIs_show() {
        return is_show;
    }
}
