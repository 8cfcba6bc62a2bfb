/*
 * Read through getters only, with every value, including numbers and times, kept as a string.
 */
package com.braratia.cn.Model;

/** A drawn period in the latest announced list. */
public class LatestResult {
    private String product_id;
    private String period;
    private String title;
    private String img;
    /**
     * prize_number is the winning number that CalculationResult breaks down.
     */
    private String prize_number;
    private String winner;
    /**
     * draw_time is text, so ordering rows by it needs parsing.
     */
    private String draw_time;

    public String getProduct_id() {
        return product_id;
    }

    public String getPeriod() {
        return period;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getPrize_number() {
        return prize_number;
    }

    public String getWinner() {
        return winner;
    }

    public String getDraw_time() {
        return draw_time;
    }
}
