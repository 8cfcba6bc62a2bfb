package com.braratia.cn.Model;

import java.io.Serializable;

/** A treasure in the gold mall list: its current period, price in gold per bet and progress. */
public class Treasure implements Serializable {
    /** The status of a treasure whose last period has been drawn: it opens the result page. */
    public static final int TREASURE_END = 2;

    private String id;
    private String snid;
    private String title;
    private String img;
    private String price;
    private String period;
    private String bet_count;
    private String bet_total_count;
    private int status;

    public String getId() {
        return id;
    }

    public String getSnid() {
        return snid;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getPrice() {
        return price;
    }

    public String getPeriod() {
        return period;
    }

    public String getBet_count() {
        return bet_count;
    }

    public String getBet_total_count() {
        return bet_total_count;
    }

    public int getStatus() {
        return status;
    }
}
