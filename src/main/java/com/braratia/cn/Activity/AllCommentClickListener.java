/*
 * Butter Knife's debouncing base drops rapid repeat taps, and each click that passes is forwarded
 * with its view to AllCommentActivity.onClick.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AllCommentClickListener extends DebouncingOnClickListener {
  final AllCommentActivity_ViewBinding binding;

  final AllCommentActivity activity;

   AllCommentClickListener(AllCommentActivity_ViewBinding binding, AllCommentActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
