package com.braratia.cn.Activity;

import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page of the redeem history once its last row shows while scrolling down, one
 * request at a time.
 */
class ScrollListener extends RecyclerView.OnScrollListener {
  final ExchangeCashRecordActivity activity;

  ScrollListener(ExchangeCashRecordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
    int totalItemCount = activity.layoutManager.getItemCount();
    int lastVisibleItem = activity.layoutManager.findLastVisibleItemPosition();
    if (!activity.loading && dy > 0 && !activity.swipeRefreshLayout.isRefreshing()
        && totalItemCount <= lastVisibleItem + 1) {
      activity.loading = true;
      activity.page++;
      activity.requestHistory();
    }
  }
}
