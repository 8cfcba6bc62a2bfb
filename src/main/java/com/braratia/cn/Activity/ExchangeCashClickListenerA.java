/*
 * Forwards each click on a view bound for the cash-exchange screen to that activity's onClick,
 * after ButterKnife's debouncing base has dropped rapid repeat clicks.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ExchangeCashClickListenerA extends DebouncingOnClickListener {
  final ExchangeCashActivity_ViewBinding binding;
  final ExchangeCashActivity activity;

  ExchangeCashClickListenerA(ExchangeCashActivity_ViewBinding binding, ExchangeCashActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
