/*
 * Forwards a debounced click on a bound view to MyIncomeActivity.onClick, which dispatches by the
 * view.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

// to class MyIncomeActivity
class MyIncomeClickListener extends DebouncingOnClickListener {
  final MyIncomeActivity_ViewBinding binding;

  final MyIncomeActivity activity;

  MyIncomeClickListener(MyIncomeActivity_ViewBinding binding, MyIncomeActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
