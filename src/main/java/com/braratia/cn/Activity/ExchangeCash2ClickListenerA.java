/*
 * Forwards each click on a view bound for the second cash-exchange screen to that activity's
 * onClick, after ButterKnife's debouncing base has dropped rapid repeat clicks.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ExchangeCash2ClickListenerA extends DebouncingOnClickListener {
  final ExchangeCash2Activity_ViewBinding binding;
  final ExchangeCash2Activity activity;

  ExchangeCash2ClickListenerA(ExchangeCash2Activity_ViewBinding binding, ExchangeCash2Activity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
