/*
 * Sends clicks from a third bound view to the edit-topic activity's onClick(View); ButterKnife's
 * debouncing base first drops clicks that follow another too closely.
 */
package com.braratia.cn.Activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class EditTopicClickListenerC extends DebouncingOnClickListener {
  final EditTopicActivity_ViewBinding binding;
  final EditTopicActivity activity;

  EditTopicClickListenerC(EditTopicActivity_ViewBinding binding, EditTopicActivity activity) {
    this.binding = binding;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }
}
