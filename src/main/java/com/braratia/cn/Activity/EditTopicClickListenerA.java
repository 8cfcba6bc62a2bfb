/*
 * Forwards each click on a view bound for the edit-topic screen to that activity's onClick, after
 * ButterKnife's debouncing base has dropped rapid repeat clicks.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EditTopicClickListenerA extends DebouncingOnClickListener {
  final EditTopicActivity_ViewBinding binding;
  final EditTopicActivity activity;

  EditTopicClickListenerA(EditTopicActivity_ViewBinding binding, EditTopicActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
