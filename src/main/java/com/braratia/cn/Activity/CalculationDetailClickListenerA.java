/*
 * Forwards each click on a view bound for the calculation-detail screen to that activity's
 * onClick, after ButterKnife's debouncing base has dropped rapid repeat clicks.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CalculationDetailClickListenerA extends DebouncingOnClickListener {
  final CalculationDetailActivity_ViewBinding binding;
  final CalculationDetailActivity activity;

  CalculationDetailClickListenerA(CalculationDetailActivity_ViewBinding binding, CalculationDetailActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
