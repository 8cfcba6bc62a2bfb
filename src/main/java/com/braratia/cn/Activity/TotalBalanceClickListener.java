/*
 * Debounced click listener that forwards accepted clicks on a bound view to TotalBalanceActivity's
 * shared onClick handler.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TotalBalanceClickListener extends DebouncingOnClickListener {
    final TotalBalanceActivity_ViewBinding binding;
    final TotalBalanceActivity activity;

    TotalBalanceClickListener(TotalBalanceActivity_ViewBinding binding, TotalBalanceActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Clicks repeated before ButterKnife's debounce re-enables on the main thread are dropped.
        this.activity.onClick(view);
    }
}
