package com.braratia.cn.Activity;

import android.support.v7.widget.RecyclerView;

// to class MyIncomeActivity
class MyIncomeScrollListener extends RecyclerView.l {
  final MyIncomeActivity activity;

  MyIncomeScrollListener(MyIncomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(RecyclerView recyclerView, int newState) {
    super.a(recyclerView, newState);
  }

  @Override
  public void a(RecyclerView recyclerView, int dx, int dy) {
    super.a(recyclerView, dx, dy);

    // Acts only when goldLayoutManager.m() plus one equals goldAdapter.a().
    if (activity.goldLayoutManager
        .m() + 1 == activity.goldAdapter.a()) {
      // While swipeRefreshLayout.b() is true, only adapter calls run and no page advances.
      if (activity.swipeRefreshLayout.b()) {
        activity.goldAdapter.e(activity.goldAdapter.a());
        activity.goldAdapter.e();
      } else {
        // goldLoading blocks repeat requests and is not cleared here; goldPage 2 becomes 3 before
        // loading.
        if (!activity.goldLoading) {
          activity.goldLoading = true;
          activity.goldPage = (activity.goldPage + 1);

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
