/*
 * Pull-to-refresh handler that reloads announcements from page 1, and does nothing while a load is
 * in flight.
 */
package com.braratia.cn.Fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class AnnouncementRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final AnnouncementFragment fragment;

    AnnouncementRefreshListener(AnnouncementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (!this.fragment.loading) {
            // Set before loading so the scroll listener's guard also holds off.
            this.fragment.loading = true;
            this.fragment.page = 1;
            this.fragment.loadData();
        }
    }
}
