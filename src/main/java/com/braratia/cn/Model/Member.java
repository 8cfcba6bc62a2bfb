package com.braratia.cn.Model;

/** The user's membership as the Me tab shows it. */
public class Member {
    private String is_vip;
    private String vip_info;
    private String vip_bonus;

    public String getIs_vip() {
        return is_vip;
    }

    public String getVip_info() {
        return vip_info;
    }

    public String getVip_bonus() {
        return vip_bonus;
    }
}
