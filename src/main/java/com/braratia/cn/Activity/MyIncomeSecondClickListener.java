/*
 * Forwards a second bound view's debounced click to MyIncomeActivity.onClick, the shared handler
 * for all income views.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

// to class MyIncomeActivity
class MyIncomeSecondClickListener extends DebouncingOnClickListener {
  final MyIncomeActivity_ViewBinding binding;

  final MyIncomeActivity activity;

  MyIncomeSecondClickListener(MyIncomeActivity_ViewBinding binding, MyIncomeActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
