/*
 * Sends clicks from a third bound view to the common-setting activity's onClick(View);
 * ButterKnife's debouncing base first drops clicks that follow another too closely.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CommonSettingClickListenerC extends DebouncingOnClickListener {
  final CommonSettingActivity_ViewBinding binding;
  final CommonSettingActivity activity;

  CommonSettingClickListenerC(CommonSettingActivity_ViewBinding binding, CommonSettingActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
