/*
 * Requests the next page of the activity-income list once it is scrolled to its last item, unless
 * a refresh is running or activityLoading is set.
 */
package com.braratia.cn.Activity;

import android.support.v7.widget.RecyclerView;

// to class MyIncomeActivity
class MyIncomeThirdScrollListener extends RecyclerView.OnScrollListener {
  final MyIncomeActivity activity;

  MyIncomeThirdScrollListener(MyIncomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    super.onScrollStateChanged(recyclerView, newState);
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);

    // Acts only when activityLayoutManager.findLastVisibleItemPosition() plus one equals activityAdapter.getItemCount().
    if (activity.activityLayoutManager
        .findLastVisibleItemPosition() + 1 == activity.activityAdapter.getItemCount()) {
      // While swipeRefreshLayout is refreshing, only adapter calls run and no page advances.
      if (activity.swipeRefreshLayout.isRefreshing()) {
        // Notifies a removal at index getItemCount(), then a full data change, so the activity
        // list redraws from its current data.
        activity.activityAdapter.notifyItemRemoved(activity.activityAdapter.getItemCount());
        activity.activityAdapter.notifyDataSetChanged();
      } else {
        // The activityLoading flag is set before the load and not cleared in this class, so
        // repeated scroll events at the bottom trigger at most one request.
        if (!activity.activityLoading) {
          activity.activityLoading = true;
          // Example: activityPage 1 with the last of 10 items visible becomes activityPage 2.
          activity.activityPage = (activity.activityPage + 1);

          // The loader is picked by selectedTab, whatever list raised the event. Only activityPage
          // was advanced here.
          if (activity.selectedTab == 0) {
            activity.loadGoldDetails();
          } else if (activity.selectedTab == 1) {
            activity.loadChangeDetails();
          } else if (activity.selectedTab == 2) {
            activity.loadActivityDetails();
          }
        }
      }
    }
  }
}
