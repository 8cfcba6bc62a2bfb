/*
 * Read-only row built from the joined period's fields, all strings.
 */
package com.braratia.cn.Model;

/** One period that the user joined, as the my-treasure tabs list it. */
public class MyTreasure {
    /**
     * Three distinct ids are kept side by side; pick the right getter for each use, since all are
     * plain strings and the compiler can't tell them apart.
     */
    private String product_id;
    private String bet_product_id;
    private String bet_results_id;
    private String title;
    private String img_url;
    private String current_period;
    /**
     * Counts are strings: to show 3 of 50 as a share, parse both, then divide, guarding against a
     * total of 0.
     */
    private String my_bet_count;
    private String bet_total_count;
    private String schedule;
    private String prize_number;
    private String if_share;

    public String getProduct_id() {
        return product_id;
    }

    public String getBet_product_id() {
        return bet_product_id;
    }

    public String getBet_results_id() {
        return bet_results_id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getCurrent_period() {
        return current_period;
    }

    public String getMy_bet_count() {
        return my_bet_count;
    }

    public String getBet_total_count() {
        return bet_total_count;
    }

    public String getSchedule() {
        return schedule;
    }

    public String getPrize_number() {
        return prize_number;
    }

    public String getIf_share() {
        return if_share;
    }
}
