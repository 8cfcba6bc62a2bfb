package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Back on the code-register screen: forwards the tap to LoginActivity.onClick.
 */
class BackClickListener3 extends DebouncingOnClickListener {
    final LoginActivity_ViewBinding binding;
    final LoginActivity activity;

    BackClickListener3(LoginActivity_ViewBinding binding, LoginActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
