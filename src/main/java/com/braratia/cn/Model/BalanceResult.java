/*
 * Carries one balance reply read only through getters: money amounts and rates as strings, the
 * redeem ranges, an ads flag and the user's profile fields.
 */
package com.braratia.cn.Model;

import java.util.ArrayList;

/** A user's gold and balances, with the exchange rates and redeem ranges. */
public class BalanceResult {
    /**
     * All amounts and rates are kept as strings exactly as sent, so any sum or rate conversion
     * needs them parsed first.
     */
    private String total_balance;
    private String gold;
    private String balance;
    private String frozen_balance;
    private String activity_balance;
    private String change_balance;
    private String activity_balance_rate;
    private String rate;
    private String inviter_award;
    /**
     * Null when the reply has no ranges; the getter returns the list itself, so changes a caller
     * makes show up here too.
     */
    private ArrayList<RedeemRange> redeem_range;
    /**
     * A primitive, so a missing value reads as false.
     */
    private boolean if_show_ads;
    /**
     * Profile fields travel in the same object, so one reply yields both money and profile values.
     */
    private String avatar;
    private String mobile;
    private String username;
    private String nickname;

    public String getTotal_balance() {
        return total_balance;
    }

    public String getGold() {
        return gold;
    }

    public String getBalance() {
        return balance;
    }

    public String getFrozen_balance() {
        return frozen_balance;
    }

    public String getActivity_balance() {
        return activity_balance;
    }

    public String getChange_balance() {
        return change_balance;
    }

    public String getActivity_balance_rate() {
        return activity_balance_rate;
    }

    public String getRate() {
        return rate;
    }

    public String getInviter_award() {
        return inviter_award;
    }

    public ArrayList<RedeemRange> getRedeem_range() {
        return redeem_range;
    }

    public boolean isIf_show_ads() {
        return if_show_ads;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }
}
