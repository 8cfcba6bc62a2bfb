/*
 * Passes clicks from a second bound view straight to the common-setting activity's onClick(View),
 * once ButterKnife's debouncing base has filtered out too-quick repeat clicks.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CommonSettingClickListenerB extends DebouncingOnClickListener {
  final CommonSettingActivity_ViewBinding binding;
  final CommonSettingActivity activity;

  CommonSettingClickListenerB(CommonSettingActivity_ViewBinding binding, CommonSettingActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
