/*
 * Holds one ranking entry as read-only strings: sub_mobile, gold, total_balance and ranking.
 * SecondRankList groups these entries into its two rankings.
 */
package com.braratia.cn.Model;

/** One place in the income ranking. */
public class SecondRank {
    private String sub_mobile;
    private String gold;
    private String total_balance;
    private String ranking;

    public String getSub_mobile() {
        return sub_mobile;
    }

    public String getGold() {
        return gold;
    }

    public String getTotal_balance() {
        return total_balance;
    }

    public String getRanking() {
        return ranking;
    }
}
