package com.braratia.cn.Model;

/** One money line: what it was for, the signed amount and when ("yyyy-MM-dd HH:mm:ss"). */
public class GoldChangeDetails {
    private String title;
    private String amount;
    private String create_time;

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }

    public String getCreate_time() {
        return create_time;
    }
}
