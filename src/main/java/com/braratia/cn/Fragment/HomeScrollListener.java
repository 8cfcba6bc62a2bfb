/*
 * Infinite-scroll handler for home articles; it raises the fragment's page and calls loadArticles,
 * guarded by the same loading flag as HomeRefreshListener.
 */
package com.braratia.cn.Fragment;

import android.support.v7.widget.RecyclerView;

class HomeScrollListener extends RecyclerView.OnScrollListener {
    final HomeFragment fragment;

    HomeScrollListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int i) {
        super.onScrollStateChanged(recyclerView, i);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
        super.onScrolled(recyclerView, i, i2);
        // Example: 15 articles with position 14 last visible gives 15 <= 15, so page 2 becomes 3;
        // at position 13 nothing happens.
        int itemCount = this.fragment.layoutManager.getItemCount();
        int lastPosition = this.fragment.layoutManager.findLastVisibleItemPosition();
        // Load the next page when scrolling down near the end of the list
        if (!this.fragment.loading && i2 > 0 && !this.fragment.swipeRefreshLayout.isRefreshing() && itemCount <= lastPosition + 1) {
            this.fragment.loading = true;
            this.fragment.page++;
            this.fragment.loadArticles();
        }
    }
}
