/*
 * Forwards a debounced click on a bound view to MyCommentActivity.onClick, which handles it by
 * view.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

// to class MyCommentActivity
class MyCommentClickListener extends DebouncingOnClickListener {
  final MyCommentActivity_ViewBinding binding;

  final MyCommentActivity activity;

  MyCommentClickListener(MyCommentActivity_ViewBinding binding, MyCommentActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
