/*
 * Forwards each click on a view bound for the commit-success screen to that activity's onClick,
 * after ButterKnife's debouncing base has dropped rapid repeat clicks.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CommitSuccessClickListenerA extends DebouncingOnClickListener {
  final CommitSuccessActivity_ViewBinding binding;
  final CommitSuccessActivity activity;

  CommitSuccessClickListenerA(CommitSuccessActivity_ViewBinding binding, CommitSuccessActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
