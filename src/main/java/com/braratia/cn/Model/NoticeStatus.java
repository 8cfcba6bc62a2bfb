/*
 * Reports whether a new notification exists, together with the list of Banner entries held in ads.
 */
package com.braratia.cn.Model;

import java.util.ArrayList;

public class NoticeStatus {
    private boolean hasNewNotification;
    private ArrayList<Banner> ads;

    public boolean isHasNewNotification() {
        return hasNewNotification;
    }

    public ArrayList<Banner> getAds() {
        return ads;
    }
}
