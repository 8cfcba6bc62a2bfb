/*
 * Routes clicks from a fourth bound view into the custom-feedback activity's shared onClick(View),
 * after ButterKnife's debouncing base has discarded rapid repeat clicks.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CustomFeedbackClickListenerD extends DebouncingOnClickListener {
  final CustomFeedbackActivity_ViewBinding binding;
  final CustomFeedbackActivity activity;

  CustomFeedbackClickListenerD(CustomFeedbackActivity_ViewBinding binding, CustomFeedbackActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
