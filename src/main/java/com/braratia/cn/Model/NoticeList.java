/*
 * Holds one page of notifications, returned as a list by getList.
 */
package com.braratia.cn.Model;

import java.util.ArrayList;

/** One page of notifications. */
public class NoticeList {
    private ArrayList<Notice> list;

    public ArrayList<Notice> getList() {
        return list;
    }
}
