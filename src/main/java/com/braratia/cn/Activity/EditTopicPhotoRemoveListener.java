/*
 * Removes one picture from the topic editor: it frees the bitmap, removes the entry at the same
 * position from pictureItems and pictures, re-appends the shared addItem when needed, then
 * refreshes the adapter.
 */
package com.braratia.cn.Activity;

import android.graphics.Bitmap;
import android.view.View;

class EditTopicPhotoRemoveListener implements View.OnClickListener {
  final EditTopicActivity.PictureAdapter adapter;
  final int position;

  EditTopicPhotoRemoveListener(EditTopicActivity.PictureAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    // when the list is full and its last item is a picture, the add item has to come back after removal
    int maxShow;
    // Example with maxPictures 3: three items whose last isSelected give maxShow 2, equal to 3 -
    // 1, so addItem is appended after removal; if the last item is not selected, maxShow is 1 and
    // nothing is appended.
    if (this.adapter.activity.pictureItems.size() == this.adapter.activity.maxPictures && !this.adapter.activity.pictureItems.get(this.adapter.activity.pictureItems.size() - 1).isSelected()) {
      maxShow = 1;
    } else if (this.adapter.activity.pictureItems.size() == this.adapter.activity.maxPictures && this.adapter.activity.pictureItems.get(this.adapter.activity.pictureItems.size() - 1).isSelected()) {
      maxShow = this.adapter.activity.maxPictures - 1;
    } else {
      maxShow = 0;
    }

    Bitmap mbitmap = this.adapter.activity.pictureItems.get(this.position).getBitmap();
    // The isRecycled check skips a bitmap that has already been freed.
    if (!mbitmap.isRecycled()) {
      mbitmap.recycle();
    }

    this.adapter.activity.pictureItems.remove(this.position);
    // The same position is removed from both lists so their entries stay paired.
    this.adapter.activity.pictures.remove(this.position);
    // maxShow was set before removal, because afterwards the list no longer has maxPictures
    // entries and the full case could not be detected.
    if (maxShow == this.adapter.activity.maxPictures - 1) {
      this.adapter.activity.pictureItems.add(this.adapter.activity.addItem);
    }

    this.adapter.activity.pictureAdapter.notifyDataSetChanged();
  }
}
