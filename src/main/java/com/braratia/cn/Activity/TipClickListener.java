/*
 * Debounced click listener that forwards accepted clicks on a bound view to TipActivity's shared
 * onClick handler.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TipClickListener extends DebouncingOnClickListener {
    final TipActivity_ViewBinding binding;
    final TipActivity activity;

    TipClickListener(TipActivity_ViewBinding binding, TipActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Rapid repeat taps are dropped before this.
        this.activity.onClick(view);
    }
}
