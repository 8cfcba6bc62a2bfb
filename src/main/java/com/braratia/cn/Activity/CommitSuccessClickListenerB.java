/*
 * Passes clicks from a second bound view straight to the commit-success activity's onClick(View),
 * once ButterKnife's debouncing base has filtered out too-quick repeat clicks.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CommitSuccessClickListenerB extends DebouncingOnClickListener {
  final CommitSuccessActivity_ViewBinding binding;
  final CommitSuccessActivity activity;

  CommitSuccessClickListenerB(CommitSuccessActivity_ViewBinding binding, CommitSuccessActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
