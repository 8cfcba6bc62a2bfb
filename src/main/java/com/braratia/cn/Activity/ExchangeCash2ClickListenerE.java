/*
 * Hands clicks from a fifth bound view to the ExchangeCash2 activity's onClick(View), with
 * ButterKnife's debouncing base ignoring clicks that arrive in quick succession.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ExchangeCash2ClickListenerE extends DebouncingOnClickListener {
  final ExchangeCash2Activity_ViewBinding binding;
  final ExchangeCash2Activity activity;

  ExchangeCash2ClickListenerE(ExchangeCash2Activity_ViewBinding binding, ExchangeCash2Activity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
