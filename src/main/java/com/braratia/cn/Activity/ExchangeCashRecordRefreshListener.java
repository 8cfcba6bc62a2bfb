/*
 * On a swipe-to-refresh gesture, reloads the cash-exchange history from page 1 unless a load is
 * already running; setting loading here blocks overlapping refresh requests.
 */
package com.braratia.cn.Activity;

import android.support.v4.widget.SwipeRefreshLayout;

class ExchangeCashRecordRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  final ExchangeCashRecordActivity activity;

  ExchangeCashRecordRefreshListener(ExchangeCashRecordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh() {
    if (!this.activity.loading) {
      this.activity.loading = true;
      this.activity.page = 1;
      this.activity.requestHistory();
    }
  }
}
