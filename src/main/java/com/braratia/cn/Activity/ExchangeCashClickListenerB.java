/*
 * Passes clicks from a second bound view straight to the cash-exchange activity's onClick(View),
 * once ButterKnife's debouncing base has filtered out too-quick repeat clicks.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ExchangeCashClickListenerB extends DebouncingOnClickListener {
  final ExchangeCashActivity_ViewBinding binding;
  final ExchangeCashActivity activity;

  ExchangeCashClickListenerB(ExchangeCashActivity_ViewBinding binding, ExchangeCashActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
