package com.braratia.cn.Model;

import java.util.ArrayList;

/**
 * One period of a treasure as the detail and result pages show it: the product, the period's
 * progress, the caller's share, and the draw once there is one (for the detail page, the last
 * drawn period's).
 */
public class ProductDetail {
    private String id;
    private String snid;
    private String title;
    private ArrayList<String> images;
    private String price;
    private String period;
    private String bet_count;
    private String bet_total_count;
    private String my_bet_count;
    private int status;
    private String prize_number;
    private String winner;
    private boolean is_winner;
    private String last_period;
    private String last_snid;
    private String last_prize_number;
    private String last_winner;

    public String getId() {
        return id;
    }

    public String getSnid() {
        return snid;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<String> getImages() {
        return images;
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

    public String getMy_bet_count() {
        return my_bet_count;
    }

    public int getStatus() {
        return status;
    }

    public String getPrize_number() {
        return prize_number;
    }

    public String getWinner() {
        return winner;
    }

    public boolean isIs_winner() {
        return is_winner;
    }

    public String getLast_period() {
        return last_period;
    }

    public String getLast_snid() {
        return last_snid;
    }

    public String getLast_prize_number() {
        return last_prize_number;
    }

    public String getLast_winner() {
        return last_winner;
    }
}
