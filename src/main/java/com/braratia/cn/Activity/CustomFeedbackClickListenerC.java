/*
 * Sends clicks from a third bound view to the custom-feedback activity's onClick(View);
 * ButterKnife's debouncing base first drops clicks that follow another too closely.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CustomFeedbackClickListenerC extends DebouncingOnClickListener {
  final CustomFeedbackActivity_ViewBinding binding;
  final CustomFeedbackActivity activity;

  CustomFeedbackClickListenerC(CustomFeedbackActivity_ViewBinding binding, CustomFeedbackActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
