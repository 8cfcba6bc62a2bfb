/*
 * Pull-to-refresh handler for the record list that restarts paging from the first page through the
 * activity's loadRecords.
 */
package com.braratia.cn.Activity;

import android.support.v4.widget.SwipeRefreshLayout;

class RecordRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final RecordActivity activity;

    RecordRefreshListener(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // While a load is already running the pull is ignored; otherwise loading is set first so
        // scrolling cannot start a parallel request.
        if (!this.activity.loading) {
            this.activity.loading = true;
            this.activity.page = 1;
            this.activity.loadRecords();
        }

    }
}
