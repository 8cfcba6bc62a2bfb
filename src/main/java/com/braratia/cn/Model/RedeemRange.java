package com.braratia.cn.Model;

/** An amount that can be redeemed: str is its label, value the amount sent. */
public class RedeemRange {
    private String str;
    private String value;

    public String getStr() {
        return str;
    }

    public String getValue() {
        return value;
    }
}
