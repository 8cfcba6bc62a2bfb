/*
 * On a pull-to-refresh, advances to the next topics page and loads it, unless a load is already
 * marked as running.
 */
package com.braratia.cn.Activity;

import android.support.v4.widget.SwipeRefreshLayout;

import com.braratia.cn.Controller.LogUtil;

// to class MyTopicActivity
class MyTopicRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  final MyTopicActivity activity;

  MyTopicRefreshListener(MyTopicActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh() {
    LogUtil.logDebug("swipeRefreshLayout isLoading=", "" + this.activity.loading);
    // Setting loading to true before loadTopics means a second pull during a load only logs and
    // does nothing else.
    if (!this.activity.loading) {
      this.activity.loading = true;
      // Example: page 3 becomes page 4.
      this.activity.page = this.activity.page + 1;
      this.activity.loadTopics();
    }
  }
}
