/*
 * Routes clicks from a fourth bound view into the ExchangeCash2 activity's shared onClick(View),
 * after ButterKnife's debouncing base has discarded rapid repeat clicks.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ExchangeCash2ClickListenerD extends DebouncingOnClickListener {
  final ExchangeCash2Activity_ViewBinding binding;
  final ExchangeCash2Activity activity;

  ExchangeCash2ClickListenerD(ExchangeCash2Activity_ViewBinding binding, ExchangeCash2Activity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
