package com.braratia.cn.Activity;

import android.support.v7.widget.RecyclerView;

// to class MyIncomeActivity
class MyIncomeSecondScrollListener extends RecyclerView.l {
  final MyIncomeActivity activity;

  MyIncomeSecondScrollListener(MyIncomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(RecyclerView recyclerView, int newState) {
    super.a(recyclerView, newState);
  }

  @Override
  public void a(RecyclerView recyclerView, int dx, int dy) {
    super.a(recyclerView, dx, dy);

    // Acts only when changeLayoutManager.m() plus one equals changeAdapter.a().
    if (activity.changeLayoutManager
        .m() + 1 == activity.changeAdapter.a()) {
      // While swipeRefreshLayout.b() is true, only adapter calls run and no page advances.
      if (activity.swipeRefreshLayout.b()) {
        activity.changeAdapter.e(activity.changeAdapter.a());
        activity.changeAdapter.e();
      } else {
        // changeLoading blocks repeat requests and is not cleared here; changePage 1 becomes 2
        // before loading.
        if (!activity.changeLoading) {
          activity.changeLoading = true;
          activity.changePage = (activity.changePage + 1);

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
