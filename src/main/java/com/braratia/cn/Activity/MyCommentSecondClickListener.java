/*
 * Forwards a second bound view's debounced click to MyCommentActivity.onClick, which tells the
 * views apart itself.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

// to class MyCommentActivity
class MyCommentSecondClickListener extends DebouncingOnClickListener {
  final MyCommentActivity_ViewBinding binding;

  final MyCommentActivity activity;

  MyCommentSecondClickListener(MyCommentActivity_ViewBinding binding, MyCommentActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
