/*
 * Relays clicks that pass ButterKnife's debounce from a bound register-screen view to the
 * activity's shared onClick method.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RegisterClickThree extends DebouncingOnClickListener {
    final RegisterActivity_ViewBinding binding;
    final RegisterActivity activity;

    RegisterClickThree(RegisterActivity_ViewBinding binding, RegisterActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        // Rapid double taps reach this line only once.
        this.activity.onClick(view);
    }
}
