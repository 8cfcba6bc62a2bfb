package com.braratia.cn.Model;

import java.util.ArrayList;

/** One page of show-off comments. */
public class CommentList {
    private ArrayList<Comment> list;

    public ArrayList<Comment> getList() {
        return list;
    }
}
