/*
 * Reopens the photo-source dialog when a picture item's retry view is clicked.
 */
package com.braratia.cn.Activity;

import android.view.View;

// to class MyCommentActivity.PictureAdapter
class MyCommentRetryListener implements View.OnClickListener {
  final MyCommentActivity.PictureAdapter owner;

  MyCommentRetryListener(MyCommentActivity.PictureAdapter owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    this.owner.activity.showPhotoDialog();
  }
}
