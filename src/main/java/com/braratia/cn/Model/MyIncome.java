/*
 * Income summary read through getters only: award and inviter bonus beside balance, gold and
 * activity balance, each a string to be parsed before any arithmetic.
 */
package com.braratia.cn.Model;

public class MyIncome {
    private String award;
    private String inviter_bonus;
    private String balance;
    private String gold;
    private String activity_balance;

    public String getAward() {
        return award;
    }

    public String getInviter_bonus() {
        return inviter_bonus;
    }

    public String getBalance() {
        return balance;
    }

    public String getGold() {
        return gold;
    }

    public String getActivity_balance() {
        return activity_balance;
    }
}
