package com.braratia.cn.Model;

import java.util.ArrayList;

/** One page of a paged list. */
public class RecordList<T> {
    private ArrayList<T> result;

    public ArrayList<T> getResult() {
        return result;
    }
}
