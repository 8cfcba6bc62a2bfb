/*
 * Pull-to-refresh handler for the topic list that logs the current loading flag and restarts
 * loading from the first page through loadTopicList.
 */
package com.braratia.cn.Activity;

import android.support.v4.widget.SwipeRefreshLayout;

import com.braratia.cn.Controller.LogUtil;

class TopicDetailRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final TopicDetailActivity activity;

    TopicDetailRefreshListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        LogUtil.logDebug("swipeRefreshLayout isLoading=", this.activity.loading + "");
        // A pull while loading is true is ignored so the running request can finish; otherwise the
        // flag is raised before the new request starts.
        if (!this.activity.loading) {
            this.activity.loading = true;
            // a pull-down loads the first page again.
            this.activity.page = 1;
            this.activity.loadTopicList();
        }

    }
}
