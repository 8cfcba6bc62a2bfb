/*
 * Glide target that waits for a bitmap to finish loading. It then passes the bitmap, with the
 * add-value activity as context, to BitmapUtils.saveBitmapToGallery and ignores what that call
 * returns.
 */
package com.braratia.cn.Activity;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.braratia.cn.Controller.BitmapUtils;

class AddValueBitmapTarget extends SimpleTarget<Bitmap> {

    final AddValueActivity activity;

    AddValueBitmapTarget(AddValueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        BitmapUtils.saveBitmapToGallery(activity, bitmap);
    }
}
