package com.braratia.cn.Fragment;

import android.support.v4.widget.SwipeRefreshLayout;

/** Pull-down on the topic feed. */
class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final TopicFragment fragment;

    RefreshListener(TopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Skipped while a load runs; that load's reply ends the spinner.
        if (!this.fragment.loading) {
            this.fragment.loading = true;
            this.fragment.previousLoadNewer = this.fragment.loadNewer;
            if (this.fragment.category == 0) {
                // The following list has no date cursor: its first page is loaded again.
                this.fragment.loadNewer = false;
                this.fragment.page = 1;
                this.fragment.loadFollowList();
            } else if (this.fragment.category == 1) {
                // Hot is ordered by likes, not dates: its first page comes again and replaces the
                // list, so that the next load-more asks for page 2.
                this.fragment.loadNewer = true;
                this.fragment.page = 1;
                this.fragment.loadHotList();
            } else {
                // Square asks for the posts newer than newDate, which go before the list. The
                // page moves off 1 so that the reply does not replace the list; an empty reply
                // steps it back.
                this.fragment.loadNewer = true;
                this.fragment.page++;
                this.fragment.loadSquareList();
            }
        }
    }
}
