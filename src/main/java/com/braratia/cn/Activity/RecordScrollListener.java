/*
 * Infinite-scroll trigger for the record list: on each scroll it compares the adapter's item count
 * with the last visible position and asks the activity for the next page.
 */
package com.braratia.cn.Activity;

import android.support.v7.widget.RecyclerView;

class RecordScrollListener extends RecyclerView.OnScrollListener {
    final RecordActivity activity;

    RecordScrollListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Example: 20 items with position 19 last visible gives 20 <= 20, so a page loads; dy > 0
        // ignores upward scrolls and the isRefreshing check avoids clashing with a pull-down
        // reload.
        int totalItemCount = this.activity.layoutManager.getItemCount();
        int lastVisibleItem = this.activity.layoutManager.findLastVisibleItemPosition();
        // load the next page once the last item is visible while scrolling down
        if (!this.activity.loading && dy > 0 && !this.activity.swipeRefreshLayout.isRefreshing()
                && totalItemCount <= lastVisibleItem + 1) {
            // loading is raised before the request so further scroll events do not ask for the
            // same page again.
            this.activity.loading = true;
            ++this.activity.page;
            this.activity.loadRecords();
        }

    }
}
