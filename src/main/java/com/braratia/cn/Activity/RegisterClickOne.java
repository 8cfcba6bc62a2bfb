/*
 * Debounced click listener that forwards accepted clicks on one bound view to RegisterActivity's
 * common onClick.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RegisterClickOne extends DebouncingOnClickListener {
    final RegisterActivity_ViewBinding binding;
    final RegisterActivity activity;

    RegisterClickOne(RegisterActivity_ViewBinding binding, RegisterActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Taps repeated before the base re-enables are discarded.
        this.activity.onClick(view);
    }
}
