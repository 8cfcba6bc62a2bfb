/*
 * Removes one picked photo from the feedback form: it frees the bitmap, drops it and its path at
 * one index, refreshes the list, then updates the add button, picture area and count.
 */
package com.braratia.cn.Activity;

import android.graphics.Bitmap;
import android.view.View;

class CustomFeedbackPhotoRemoveListener implements View.OnClickListener {
  final CustomFeedbackActivity.PictureAdapter adapter;
  final int position;

  CustomFeedbackPhotoRemoveListener(CustomFeedbackActivity.PictureAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    Bitmap tBitmap = this.adapter.activity.pictures.get(this.position);
    // The bitmap is recycled before removal to free its pixels; it must not be drawn again.
    tBitmap.recycle();
    this.adapter.activity.pictures.remove(this.position);
    this.adapter.activity.picturePaths.remove(this.position);
    this.adapter.activity.pictureAdapter.notifyDataSetChanged();
    // Example: removing one of 3 photos leaves 2, so the add button shows again; removing the last
    // one hides the picture area, and the count reads "0/3".
    if (this.adapter.activity.pictures.size() < 3) {
      this.adapter.activity.addPhoto.setVisibility(View.VISIBLE);
    }

    if (this.adapter.activity.pictures.size() == 0) {
      this.adapter.activity.picRLayout.setVisibility(View.GONE);
    }

    this.adapter.activity.picCount.setText(this.adapter.activity.pictures.size() + "/3");
  }
}
