package com.braratia.cn.Model;

import java.util.ArrayList;

/** One page of posts, with the time of the newest post (new_date) and the page's date cursor. */
public class TopicList {
    private ArrayList<Topic> list;
    private String new_date;
    private String date;

    public ArrayList<Topic> getList() {
        return list;
    }

    public String getNew_date() {
        return new_date;
    }

    public String getDate() {
        return date;
    }
}
