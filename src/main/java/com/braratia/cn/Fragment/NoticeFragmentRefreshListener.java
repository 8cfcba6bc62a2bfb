package com.braratia.cn.Fragment;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh handler for NoticeFragment.
 */
class NoticeFragmentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NoticeFragment fragment;

    NoticeFragmentRefreshListener(NoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // A refresh while a load is running is skipped; a refresh always restarts from page 1.
        if (!this.fragment.isLoading) {
            this.fragment.isLoading = true;
            this.fragment.page = 1;
            this.fragment.loadNotices();
        }
    }
}
