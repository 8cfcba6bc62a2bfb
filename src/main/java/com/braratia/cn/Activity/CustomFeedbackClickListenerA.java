/*
 * Forwards each click on a view bound for the custom-feedback screen to that activity's onClick,
 * after ButterKnife's debouncing base has dropped rapid repeat clicks.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CustomFeedbackClickListenerA extends DebouncingOnClickListener {
  final CustomFeedbackActivity_ViewBinding binding;
  final CustomFeedbackActivity activity;

  CustomFeedbackClickListenerA(CustomFeedbackActivity_ViewBinding binding, CustomFeedbackActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
