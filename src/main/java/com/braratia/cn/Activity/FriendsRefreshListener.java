/*
 * Runs on a pull gesture of the SwipeRefreshLayout.
 */
package com.braratia.cn.Activity;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * A pull reloads the friends list from page 1.
 */
class FriendsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  final FriendsDetailActivity activity;

  FriendsRefreshListener(FriendsDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh() {
    // The page counter goes back to 1 before the request, undoing the increments made while
    // scrolling further.
    activity.page = 1;
    activity.requestFriends();
  }
}
