/*
 * Receives a bitmap that Glide has loaded and adds it to the comment's picture grid, keeping the
 * add-photo placeholder last while fewer than three pictures exist.
 */
package com.braratia.cn.Activity;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

// to class MyCommentActivity
class MyCommentPictureTarget extends SimpleTarget<Bitmap> {
  final MyCommentActivity activity;

  MyCommentPictureTarget(MyCommentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
    MyCommentActivity.PictureItem pictureItem = this.activity.new PictureItem();
    pictureItem.setBitmap (resource);
    pictureItem.setSelected (true);
    // This drops the trailing placeholder so the new picture goes before it. Example: [p1, p2,
    // add] becomes [p1, p2, p3, add], then after the trim below it is [p1, p2, p3].
    activity.pictures.remove (activity.pictures.size() - 1);
    activity.pictures.add (pictureItem);
    activity.pictures.add (activity.addPhotoItem);
    // The count is set before the trim, so a fourth slot still reads "3/3".
    activity.picCount.setText ((activity.pictures.size() - 1) + "/" + 3);

    // A size above three means all three pictures are filled, so the placeholder is removed and no
    // further add slot shows.
    if (activity.pictures.size() > 3) {
      activity.pictures.remove (activity.pictures.size() - 1);
    }
    activity.pictureAdapter.notifyDataSetChanged();
  }
}
