/*
 * Passes clicks from a second bound view straight to the edit-topic activity's onClick(View), once
 * ButterKnife's debouncing base has filtered out too-quick repeat clicks.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EditTopicClickListenerB extends DebouncingOnClickListener {
  final EditTopicActivity_ViewBinding binding;
  final EditTopicActivity activity;

  EditTopicClickListenerB(EditTopicActivity_ViewBinding binding, EditTopicActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
