/*
 * Forwards a debounced click on a bound view to MyNumberActivity.onClick, which dispatches on the
 * view.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

// to class MyNumberActivity
class MyNumberClickListener extends DebouncingOnClickListener {
  final MyNumberActivity_ViewBinding binding;

  final MyNumberActivity activity;

  MyNumberClickListener(MyNumberActivity_ViewBinding binding, MyNumberActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
