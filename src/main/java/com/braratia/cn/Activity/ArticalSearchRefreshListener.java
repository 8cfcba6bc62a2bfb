/*
 * A swipe is ignored while a search is running. Otherwise it sets isLoading, resets to page 1,
 * clears the article list and searches again, and the flag blocks further swipes until it is
 * cleared.
 */
package com.braratia.cn.Activity;

import android.support.v4.widget.SwipeRefreshLayout;

class ArticalSearchRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final ArticalSearchActivity activity;

    ArticalSearchRefreshListener(ArticalSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (!activity.isLoading) {
            activity.isLoading = true;
            activity.page = 1;
            activity.articles.clear();
            activity.searchArticles();
        }
    }
}
