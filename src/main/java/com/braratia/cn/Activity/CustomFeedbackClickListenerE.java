/*
 * Hands clicks from a fifth bound view to the custom-feedback activity's onClick(View), with
 * ButterKnife's debouncing base ignoring clicks that arrive in quick succession.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CustomFeedbackClickListenerE extends DebouncingOnClickListener {
  final CustomFeedbackActivity_ViewBinding binding;
  final CustomFeedbackActivity activity;

  CustomFeedbackClickListenerE(CustomFeedbackActivity_ViewBinding binding, CustomFeedbackActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
