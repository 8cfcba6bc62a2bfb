/*
 * Routes clicks from a fourth bound view into the cash-exchange activity's shared onClick(View),
 * after ButterKnife's debouncing base has discarded rapid repeat clicks.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ExchangeCashClickListenerD extends DebouncingOnClickListener {
  final ExchangeCashActivity_ViewBinding binding;
  final ExchangeCashActivity activity;

  ExchangeCashClickListenerD(ExchangeCashActivity_ViewBinding binding, ExchangeCashActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
