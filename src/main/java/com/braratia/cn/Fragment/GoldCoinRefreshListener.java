/*
 * Pull-to-refresh handler that calls GoldCoinFragment.loadData directly, with no loading guard or
 * page reset here.
 */
package com.braratia.cn.Fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class GoldCoinRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final GoldCoinFragment fragment;

    GoldCoinRefreshListener(GoldCoinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.loadData();
    }
}
