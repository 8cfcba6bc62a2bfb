/*
 * Passes clicks from a second bound view straight to the ExchangeCash2 activity's onClick(View),
 * once ButterKnife's debouncing base has filtered out too-quick repeat clicks.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ExchangeCash2ClickListenerB extends DebouncingOnClickListener {
  final ExchangeCash2Activity_ViewBinding binding;
  final ExchangeCash2Activity activity;

  ExchangeCash2ClickListenerB(ExchangeCash2Activity_ViewBinding binding, ExchangeCash2Activity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
