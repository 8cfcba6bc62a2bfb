/*
 * Removes one picture from the comment's picture grid. The pictures and imageUrls lists must stay
 * index-aligned, since the same position is removed from both.
 */
package com.braratia.cn.Activity;

import android.graphics.Bitmap;
import android.view.View;

// to class MyCommentActivity.PictureAdapter
class MyCommentPictureDeleteListener implements View.OnClickListener {
  final MyCommentActivity.PictureAdapter owner;

  final int position;

  MyCommentPictureDeleteListener(MyCommentActivity.PictureAdapter owner, int position) {
    this.owner = owner;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    // Of the three action codes, only 2 changes what follows: it puts the add-photo placeholder
    // back.
    int action = 0;

    // Example: pictures are [p1, p2, add] and the last entry is not selected, so action 1.
    // Deleting p1 leaves [p2, add] and shows "1/3". With [p1, p2, p3] full, the action is 2, the
    // placeholder is re-added, and the result is [p2, p3, add], shown as "2/3".
    if (owner.activity.pictures.size() == 3
        && !owner.activity.pictures.get (owner.activity.pictures.size() - 1).isSelected()) {
      action = 1;
    } else if (owner.activity.pictures.size() == 3
        && owner.activity.pictures.get (owner.activity.pictures.size() - 1).isSelected()) {
      action = 2;
    }

    Bitmap bitmap = owner.activity.pictures.get (position).getBitmap();

    // The bitmap is recycled before its entry is removed, to free its pixel memory. The check
    // avoids recycling it twice.
    if (!bitmap.isRecycled()) {
      bitmap.recycle();
    }

    owner.activity.pictures.remove (position);
    owner.activity.imageUrls.remove (position);

    if (action == 2) {
      owner.activity.pictures.add (owner.activity.addPhotoItem);
    }

    // The count shown is size minus one, because the last slot is taken to be the add-photo
    // placeholder.
    owner.activity.picCount.setText ((owner.activity.pictures.size() - 1) + "/" + 3);
    owner.activity.pictureAdapter.notifyDataSetChanged();
  }
}
