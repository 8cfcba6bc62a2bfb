package com.braratia.cn.Model;

import java.util.ArrayList;

/** One page of the user's redeem history. */
public class HistoryList {
    private ArrayList<ExchangeRecord> history;

    public ArrayList<ExchangeRecord> getHistory() {
        return history;
    }
}
