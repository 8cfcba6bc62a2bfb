package com.braratia.cn.Model;

import java.util.ArrayList;

/** The income ranking by gold and by total balance. */
public class SecondRankList {
    private ArrayList<SecondRank> goldrank;
    private ArrayList<SecondRank> balancerank;

    public ArrayList<SecondRank> getGoldrank() {
        return goldrank;
    }

    public ArrayList<SecondRank> getBalancerank() {
        return balancerank;
    }
}
