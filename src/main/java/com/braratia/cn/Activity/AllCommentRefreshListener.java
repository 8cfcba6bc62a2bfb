/*
 * A swipe does nothing while a load is in flight. Otherwise it sets the loading flag, moves to the
 * next page, requests comments and shows the spinner, and the flag blocks overlapping loads.
 */
package com.braratia.cn.Activity;

import android.support.v4.widget.SwipeRefreshLayout;

class AllCommentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final AllCommentActivity activity;

    AllCommentRefreshListener(AllCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (!activity.loading) {
            activity.loading = true;
            activity.page++;
            activity.loadComments();
            activity.swipeRefreshLayout.setRefreshing(true);
        }
    }
}
