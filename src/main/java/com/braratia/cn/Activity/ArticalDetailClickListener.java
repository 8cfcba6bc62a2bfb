/*
 * Butter Knife debouncing click listener: repeat taps in quick succession are dropped, and each
 * accepted click is forwarded with its view to ArticalDetailActivity.onClick.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ArticalDetailClickListener extends DebouncingOnClickListener {
  final ArticalDetailActivity_ViewBinding binding;

  final ArticalDetailActivity activity;

   ArticalDetailClickListener(ArticalDetailActivity_ViewBinding binding, ArticalDetailActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
