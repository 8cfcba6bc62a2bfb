package com.braratia.cn.Model;

import java.util.ArrayList;

/** A page of the user's invited friends, the user's own count and bonus, and the top inviters. */
public class InviteRankingList {
    private ArrayList<InviteFriends> list;
    private InviteRanking intiver;
    private ArrayList<InviteRanking> rank;

    public ArrayList<InviteFriends> getList() {
        return list;
    }

    public InviteRanking getIntiver() {
        return intiver;
    }

    public ArrayList<InviteRanking> getRank() {
        return rank;
    }
}
