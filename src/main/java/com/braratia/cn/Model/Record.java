package com.braratia.cn.Model;

/** One join of a period: who, how many bets, when. */
public class Record {
    private String mobile;
    private String count;
    private String create_time;

    public String getMobile() {
        return mobile;
    }

    public String getCount() {
        return count;
    }

    public String getCreate_time() {
        return create_time;
    }
}
