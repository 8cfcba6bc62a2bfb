/*
 * Opens the topic editor's photo dialog by calling the activity's showPhotoDialog when the view
 * bound in its picture adapter is clicked.
 */
package com.braratia.cn.Activity;

import android.view.View;

class EditTopicAddPhotoListener implements View.OnClickListener {
  final EditTopicActivity.PictureAdapter adapter;

  EditTopicAddPhotoListener(EditTopicActivity.PictureAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View v) {
    this.adapter.activity.showPhotoDialog();
  }
}
