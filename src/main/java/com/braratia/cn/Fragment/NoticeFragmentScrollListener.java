/*
 * Triggers NoticeFragment's next-page load from scroll events. It shares the fragment's isLoading
 * flag, page counter and refresh state with the other loaders.
 */
package com.braratia.cn.Fragment;

import android.support.v7.widget.RecyclerView;

/**
 * Loads NoticeFragment's next page when the list is scrolled down to its end.
 */
class NoticeFragmentScrollListener extends RecyclerView.OnScrollListener {
    final NoticeFragment fragment;

    NoticeFragmentScrollListener(NoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int itemCount = this.fragment.layoutManager.getItemCount();
        int lastPosition = this.fragment.layoutManager.findLastVisibleItemPosition();
        // A load starts only on a downward scroll with no load or refresh running. The last item
        // must be visible: with 20 items and last position 19, 20 <= 20.
        if (!this.fragment.isLoading && dy > 0 && !this.fragment.swipeRefreshLayout.isRefreshing() && itemCount <= lastPosition + 1) {
            // Set before loading so that later scroll events don't start a second request.
            this.fragment.isLoading = true;
            this.fragment.page++;
            this.fragment.loadNotices();
        }
    }
}
