/*
 * Forwards a debounced click on a bound view to LoginRealActivity.onClick, which dispatches on the
 * view.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

// to class LoginRealActivity
class LoginRealClickListener2 extends DebouncingOnClickListener {
  final LoginRealActivity_ViewBinding binding;

  final LoginRealActivity activity;

  LoginRealClickListener2(LoginRealActivity_ViewBinding binding, LoginRealActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  /**
   * ButterKnife calls doClick only when its debounce lets the click through, so a rapid second tap
   * is dropped.
   */
  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
