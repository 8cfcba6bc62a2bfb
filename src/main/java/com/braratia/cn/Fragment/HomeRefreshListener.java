/*
 * Pull-to-refresh for home articles: outside a running load it resets to page 1, empties the list
 * and reloads.
 */
package com.braratia.cn.Fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final HomeFragment fragment;

    HomeRefreshListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (!this.fragment.loading) {
            this.fragment.loading = true;
            this.fragment.page = 1;
            // Cleared here, unlike the announcement refresh, so the reload starts from an empty
            // list.
            this.fragment.articles.clear();
            this.fragment.loadArticles();
        }
    }
}
