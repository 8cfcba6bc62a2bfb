package com.braratia.cn.Activity;

import android.support.v7.widget.RecyclerView;

// to class MyIncomeActivity
class MyIncomeThirdScrollListener extends RecyclerView.l {
  final MyIncomeActivity activity;

  MyIncomeThirdScrollListener(MyIncomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(RecyclerView recyclerView, int newState) {
    super.a(recyclerView, newState);
  }

  @Override
  public void a(RecyclerView recyclerView, int dx, int dy) {
    super.a(recyclerView, dx, dy);

    // Acts only when activityLayoutManager.m() plus one equals activityAdapter.a().
    if (activity.activityLayoutManager
        .m() + 1 == activity.activityAdapter.a()) {
      // While swipeRefreshLayout.b() is true, only adapter calls run and no page advances.
      if (activity.swipeRefreshLayout.b()) {
        activity.activityAdapter.e(activity.activityAdapter.a());
        activity.activityAdapter.e();
      } else {
        // activityLoading blocks repeat requests and is not cleared here; activityPage 1 becomes 2
        // before loading.
        if (!activity.activityLoading) {
          activity.activityLoading = true;
          activity.activityPage = (activity.activityPage + 1);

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
