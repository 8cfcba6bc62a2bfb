/*
 * Debounced listener routing one bound view's accepted clicks into RegisterActivity.onClick, the
 * screen's single click handler.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RegisterClickTwo extends DebouncingOnClickListener {
    final RegisterActivity_ViewBinding binding;
    final RegisterActivity activity;

    RegisterClickTwo(RegisterActivity_ViewBinding binding, RegisterActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Repeated taps before re-enabling are swallowed.
        this.activity.onClick(view);
    }
}
