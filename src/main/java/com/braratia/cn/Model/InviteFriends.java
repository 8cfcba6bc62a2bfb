package com.braratia.cn.Model;

/** A friend who registered through the user's invitation link, and the bonus it brought. */
public class InviteFriends {
    private String sub_mobile;
    private String bonus;
    private String create_time;

    public String getSub_mobile() {
        return sub_mobile;
    }

    public String getBonus() {
        return bonus;
    }

    public String getCreate_time() {
        return create_time;
    }
}
