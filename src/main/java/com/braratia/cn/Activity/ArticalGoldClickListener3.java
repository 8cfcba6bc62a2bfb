/*
 * Butter Knife debouncing listener: taps in quick succession are dropped, and every click that
 * passes goes with its view to ArticalGoldActivity.onClick.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ArticalGoldClickListener3 extends DebouncingOnClickListener {
  final ArticalGoldActivity_ViewBinding binding;

  final ArticalGoldActivity activity;

   ArticalGoldClickListener3(ArticalGoldActivity_ViewBinding binding, ArticalGoldActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
