/*
 * Restarts the selected income tab's list from page one on a pull-to-refresh. Tabs 0, 1 and 2 map
 * to the gold, change and activity lists.
 */
package com.braratia.cn.Activity;

import android.support.v4.widget.SwipeRefreshLayout;

// to class MyIncomeActivity
class MyIncomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  final MyIncomeActivity activity;

  MyIncomeRefreshListener(MyIncomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh() {
    // A selectedTab outside 0 to 2 makes refresh do nothing, so the spinner is not stopped here.
    if (activity.selectedTab == 0) {
      // The page is reset before the load call, so the loader fetches page 1.
      activity.goldPage = 1;
      activity.goldAdapter.notifyDataSetChanged();
      activity.loadGoldDetails();
    } else if (activity.selectedTab == 1) {
      activity.changePage = 1;
      activity.changeAdapter.notifyDataSetChanged();
      activity.loadChangeDetails();
    } else if (activity.selectedTab == 2) {
      activity.activityPage = 1;
      activity.activityAdapter.notifyDataSetChanged();
      activity.loadActivityDetails();
    }
  }
}
