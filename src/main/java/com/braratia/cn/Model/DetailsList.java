package com.braratia.cn.Model;

import java.util.ArrayList;

/** One page of a user's money lines (gold, change balance or activity balance). */
public class DetailsList {
    private ArrayList<GoldChangeDetails> details;

    public ArrayList<GoldChangeDetails> getDetails() {
        return details;
    }
}
