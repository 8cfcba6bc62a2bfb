/*
 * Sends clicks from a third bound view to the cash-exchange activity's onClick(View);
 * ButterKnife's debouncing base first drops clicks that follow another too closely.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ExchangeCashClickListenerC extends DebouncingOnClickListener {
  final ExchangeCashActivity_ViewBinding binding;
  final ExchangeCashActivity activity;

  ExchangeCashClickListenerC(ExchangeCashActivity_ViewBinding binding, ExchangeCashActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
