/*
 * Debouncing Butter Knife click listener: repeat taps close together are dropped, and each
 * accepted click is passed with its view to TreasureDetailActivity.onClick.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TreasureDetailClickListener4 extends DebouncingOnClickListener {
  final TreasureDetailActivity_ViewBinding binding;

  final TreasureDetailActivity activity;

   TreasureDetailClickListener4(TreasureDetailActivity_ViewBinding binding, TreasureDetailActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
