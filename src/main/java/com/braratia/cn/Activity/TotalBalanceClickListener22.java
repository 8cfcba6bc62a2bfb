/*
 * Debounced Butter Knife click listener for the balance screen: rapid repeat taps are ignored, and
 * each accepted click goes with its view to TotalBalanceActivity.onClick.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TotalBalanceClickListener22 extends DebouncingOnClickListener {
  final TotalBalanceActivity_ViewBinding binding;

  final TotalBalanceActivity activity;

   TotalBalanceClickListener22(TotalBalanceActivity_ViewBinding binding, TotalBalanceActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
