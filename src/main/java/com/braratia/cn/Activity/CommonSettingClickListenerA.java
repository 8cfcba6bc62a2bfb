/*
 * Forwards each click on a view bound for the common-setting screen to that activity's onClick,
 * after ButterKnife's debouncing base has dropped rapid repeat clicks.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CommonSettingClickListenerA extends DebouncingOnClickListener {
  final CommonSettingActivity_ViewBinding binding;
  final CommonSettingActivity activity;

  CommonSettingClickListenerA(CommonSettingActivity_ViewBinding binding, CommonSettingActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
