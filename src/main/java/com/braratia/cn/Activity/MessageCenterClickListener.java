/*
 * Forwards a debounced click on a bound view to MessageCenterActivity.onClick, which decides the
 * action from the view.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

// to class MessageCenterActivity
class MessageCenterClickListener extends DebouncingOnClickListener {
  final MessageCenterActivity_ViewBinding binding;

  final MessageCenterActivity activity;

  MessageCenterClickListener(MessageCenterActivity_ViewBinding binding,
                             MessageCenterActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
