package com.braratia.cn.Model;

/** An inviter: how many friends registered through their links and the bonus earned. */
public class InviteRanking {
    private String count;
    private String bonus;

    public String getCount() {
        return count;
    }

    public String getBonus() {
        return bonus;
    }
}
