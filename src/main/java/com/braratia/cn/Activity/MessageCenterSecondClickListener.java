/*
 * Forwards a second bound view's debounced click to MessageCenterActivity.onClick, the same
 * handler the other listener uses.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

// to class MessageCenterActivity
class MessageCenterSecondClickListener extends DebouncingOnClickListener {
  final MessageCenterActivity_ViewBinding binding;

  final MessageCenterActivity activity;

  MessageCenterSecondClickListener(MessageCenterActivity_ViewBinding binding,
                                   MessageCenterActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
