/*
 * Passes clicks from a second bound view straight to the custom-feedback activity's onClick(View),
 * once ButterKnife's debouncing base has filtered out too-quick repeat clicks.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CustomFeedbackClickListenerB extends DebouncingOnClickListener {
  final CustomFeedbackActivity_ViewBinding binding;
  final CustomFeedbackActivity activity;

  CustomFeedbackClickListenerB(CustomFeedbackActivity_ViewBinding binding, CustomFeedbackActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
