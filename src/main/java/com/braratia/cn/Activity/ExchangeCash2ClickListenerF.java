/*
 * Delivers clicks from a sixth bound view to the ExchangeCash2 activity's onClick(View), once
 * ButterKnife's debouncing base has removed clicks repeated too quickly.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ExchangeCash2ClickListenerF extends DebouncingOnClickListener {
  final ExchangeCash2Activity_ViewBinding binding;
  final ExchangeCash2Activity activity;

  ExchangeCash2ClickListenerF(ExchangeCash2Activity_ViewBinding binding, ExchangeCash2Activity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
