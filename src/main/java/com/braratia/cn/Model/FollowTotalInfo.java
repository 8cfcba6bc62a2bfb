/*
 * Profile header read through getters, with is_follow the one field that can be changed.
 */
package com.braratia.cn.Model;

/** A user's profile header: post and follow counts, name, gender ("1" man, "2" woman), avatar. */
public class FollowTotalInfo {
    /**
     * Counts arrive as strings; setIs_follow leaves them untouched, so a follower count shown
     * beside the follow state needs its own update.
     */
    private String total_post_number;
    private String folllow_by_other_number;
    private String follow_number;
    private String username;
    private String gender;
    private String avatar;
    /**
     * Primitive flags read false when never filled.
     */
    private boolean is_show;
    private boolean is_follow;

    public String getTotal_post_number() {
        return total_post_number;
    }

    public String getFolllow_by_other_number() {
        return folllow_by_other_number;
    }

    public String getFollow_number() {
        return follow_number;
    }

    public String getUsername() {
        return username;
    }

    public String getGender() {
        return gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isIs_show() {
        return is_show;
    }

    public boolean isIs_follow() {
        return is_follow;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }
}
