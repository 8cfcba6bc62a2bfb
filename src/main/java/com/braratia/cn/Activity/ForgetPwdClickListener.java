package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * ForgetPwd on the login screen: forwards the tap to LoginRealActivity.onClick.
 */
class ForgetPwdClickListener extends DebouncingOnClickListener {
    final LoginRealActivity_ViewBinding binding;
    final LoginRealActivity activity;

    ForgetPwdClickListener(LoginRealActivity_ViewBinding binding, LoginRealActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        this.activity.onClick(view);
    }
}
