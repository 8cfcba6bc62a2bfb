/*
 * Glide calls onResourceReady with the loaded bitmap. The method saves it to the gallery, records
 * the saved path under the LocalCacheFile prefs, and builds a send intent that carries the topic's
 * share text and the saved picture, aimed at WhatsApp. Any exception is reported instead of
 * thrown.
 */
package com.braratia.cn.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Controller.BitmapUtils;
import com.braratia.cn.Controller.ExceptionReporter;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Model.GotoClass;

/**
 * Shares the loaded picture with the topic's title and link to WhatsApp, or opens its store page
 * when it is not installed; the loading dialog goes on every exit.
 */
class SharePicTarget extends SimpleTarget<Bitmap> {
    final MyTopicActivity activity;
    final GotoClass.shareWhatsAppPic pic;

    SharePicTarget(MyTopicActivity activity, GotoClass.shareWhatsAppPic pic) {
        this.activity = activity;
        this.pic = pic;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        try {
            // Runs before the WhatsApp check, so it also runs when the store page opens instead.
            activity.deleteCacheFile();
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.whatsapp");
            // A null launch intent is taken to mean WhatsApp is missing; the return still passes
            // through finally, so the loading dialog is hidden.
            if (intent == null) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")));
                return;
            }
            activity.cachePath = BitmapUtils.saveBitmapToGallery(activity, bitmap);
            // If saving gives an empty path, the launch intent is kept and only receives the text
            // below, so WhatsApp opens without a picture.
            if (!AppUtil.isEmpty(activity.cachePath)) {
                new PrefsStore(activity, "LocalCacheFile").setContent(activity.cachePath);
                intent = new Intent(Intent.ACTION_SEND);
                // The stream is attached only when the event carried an image uri, and what is
                // sent is the saved file's path, not pic's uri.
                if (!AppUtil.isEmpty(pic.getImageUri())) {
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(activity.cachePath));
                }
            }
            intent.setPackage("com.whatsapp");
            intent.putExtra(Intent.EXTRA_TEXT, AppUtil.getShareTip(activity, pic.getTitle(), pic.getLink()));
            // A wildcard type lets the same send carry both the text and the stream.
            intent.setType("*/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            activity.startActivity(intent);
        } catch (Exception e) {
            // The report includes pic as JSON, so the data that led to the failure is kept with
            // it.
            e.printStackTrace();
            ExceptionReporter.reportException("MyTopicActivity shareWhatsAppWithPic shareWhatsAppPic对象内容:"
                    + new Gson().toJson(pic) + "异常:" + e.toString(), activity);
        } finally {
            activity.hideLoading();
        }
    }
}
