/*
 * Debounced click listener that hands clicks accepted by ButterKnife's debounce to
 * RecordActivity's shared onClick handler.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RecordClickListener extends DebouncingOnClickListener {
    final RecordActivity_ViewBinding binding;
    final RecordActivity activity;

    RecordClickListener(RecordActivity_ViewBinding binding, RecordActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Repeat taps before the base re-enables are dropped here.
        this.activity.onClick(view);
    }
}
