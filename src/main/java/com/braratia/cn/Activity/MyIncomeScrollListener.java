/*
 * Requests the next page of the gold list once it is scrolled to its last item, unless a refresh
 * or a gold load is already running.
 */
package com.braratia.cn.Activity;

import android.support.v7.widget.RecyclerView;

// to class MyIncomeActivity
class MyIncomeScrollListener extends RecyclerView.OnScrollListener {
  final MyIncomeActivity activity;

  MyIncomeScrollListener(MyIncomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    super.onScrollStateChanged(recyclerView, newState);
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);

    // Acts only when goldLayoutManager.findLastVisibleItemPosition() plus one equals goldAdapter.getItemCount().
    if (activity.goldLayoutManager
        .findLastVisibleItemPosition() + 1 == activity.goldAdapter.getItemCount()) {
      // While swipeRefreshLayout is refreshing, only adapter calls run and no page advances.
      if (activity.swipeRefreshLayout.isRefreshing()) {
        // Notifies a removal at index getItemCount(), then a full data change, so the list redraws
        // from its current data.
        activity.goldAdapter.notifyItemRemoved(activity.goldAdapter.getItemCount());
        activity.goldAdapter.notifyDataSetChanged();
      } else {
        // The goldLoading flag stays true after this, so no further page is asked for from here
        // until something else clears it.
        if (!activity.goldLoading) {
          activity.goldLoading = true;
          // Example: goldPage 1, last visible index 9 and 10 items lead to goldPage 2 and one load
          // call.
          activity.goldPage = (activity.goldPage + 1);

          // The loader is chosen by selectedTab, not by which list scrolled.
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
