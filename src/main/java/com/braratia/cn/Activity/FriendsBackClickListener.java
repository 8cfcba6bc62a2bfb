/*
 * Created by FriendsDetailActivity_ViewBinding, whose binding it holds; doClick hands the tapped
 * view to onClick unchanged, and ButterKnife's base class drops taps that come too quickly.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced taps on Back to FriendsDetailActivity.onClick.
 */
class FriendsBackClickListener extends DebouncingOnClickListener {
  final FriendsDetailActivity_ViewBinding binding;
  final FriendsDetailActivity activity;

  FriendsBackClickListener(FriendsDetailActivity_ViewBinding binding, FriendsDetailActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClick(view);
  }
}
