/*
 * Requests the next page of the change list once it is scrolled to its last item, unless a refresh
 * is running or changeLoading is set.
 */
package com.braratia.cn.Activity;

import android.support.v7.widget.RecyclerView;

// to class MyIncomeActivity
class MyIncomeSecondScrollListener extends RecyclerView.OnScrollListener {
  final MyIncomeActivity activity;

  MyIncomeSecondScrollListener(MyIncomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    super.onScrollStateChanged(recyclerView, newState);
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);

    // Acts only when changeLayoutManager.findLastVisibleItemPosition() plus one equals changeAdapter.getItemCount().
    if (activity.changeLayoutManager
        .findLastVisibleItemPosition() + 1 == activity.changeAdapter.getItemCount()) {
      // While swipeRefreshLayout is refreshing, only adapter calls run and no page advances.
      if (activity.swipeRefreshLayout.isRefreshing()) {
        // Notifies a removal at index getItemCount(), then a full data change, so the change list
        // redraws from its current data.
        activity.changeAdapter.notifyItemRemoved(activity.changeAdapter.getItemCount());
        activity.changeAdapter.notifyDataSetChanged();
      } else {
        // The changeLoading flag is set before the load and not cleared here, which blocks repeat
        // requests while scroll events keep firing at the bottom.
        if (!activity.changeLoading) {
          activity.changeLoading = true;
          // Example: changePage 2 with the last of 20 items visible becomes changePage 3.
          activity.changePage = (activity.changePage + 1);

          // The loader is picked by selectedTab, whatever list raised the event. Only changePage
          // was advanced, so the page each loader reads depends on that choice.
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
