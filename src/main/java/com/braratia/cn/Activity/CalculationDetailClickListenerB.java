/*
 * Passes clicks from another bound view straight to the calculation-detail activity's
 * onClick(View), once ButterKnife's debouncing base has filtered out too-quick repeat clicks.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CalculationDetailClickListenerB extends DebouncingOnClickListener {
  final CalculationDetailActivity_ViewBinding binding;
  final CalculationDetailActivity activity;

  CalculationDetailClickListenerB(CalculationDetailActivity_ViewBinding binding, CalculationDetailActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
