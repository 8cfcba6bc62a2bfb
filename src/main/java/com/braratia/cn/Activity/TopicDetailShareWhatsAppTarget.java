/*
 * Glide target that shares a topic image with the app whose package this code names, once the
 * bitmap has loaded. It clears the activity's earlier cached share file, checks the app is
 * installed, saves the bitmap to the gallery, records the saved URI in the LocalCacheFile
 * preferences store and starts a SEND intent carrying the image and share text. Every path ends in
 * hideLoading, so the loading indicator clears whether sharing starts, falls back to the store
 * page or fails.
 */
package com.braratia.cn.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.gson.Gson;
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Controller.BitmapUtils;
import com.braratia.cn.Controller.ExceptionReporter;
import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Model.GotoClass;

class TopicDetailShareWhatsAppTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final TopicDetailActivity activity;
    final GotoClass.shareWhatsAppPic pic;

    TopicDetailShareWhatsAppTarget(TopicDetailActivity activity, GotoClass.shareWhatsAppPic pic) {
        this.activity = activity;
        this.pic = pic;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
        try {
            Intent intent;
            this.activity.deleteCachedFile();
            PackageManager packageManager = this.activity.getPackageManager();
            intent = packageManager.getLaunchIntentForPackage("com.whatsapp");
            // WhatsApp is not installed: open its store page instead
            if (intent == null) {
                intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri marketUri = Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp");
                if (marketUri != null) {
                    intent.setData(marketUri);
                }

                // The return still runs the finally block, so loading is hidden even on this path.
                this.activity.startActivity(intent);
                return;
            }

            // The saved URI string is kept on the activity and stored in preferences, and also
            // serves as the image stream below.
            this.activity.cacheFileUri = BitmapUtils.saveBitmapToGallery(this.activity, bitmap);
            LogUtil.logDebug("TopicDetailActivity onEvent p2=", this.activity.cacheFileUri + "");
            // If saving yields an empty URI, intent stays the launch intent obtained above and
            // receives the text and flags below instead of a SEND intent.
            if (!AppUtil.isEmpty(this.activity.cacheFileUri)) {
                PrefsStore cacheStore = new PrefsStore(this.activity, "LocalCacheFile");
                cacheStore.setContent(this.activity.cacheFileUri);
                intent = new Intent("android.intent.action.SEND");
                // The stream is attached only when the topic carries an image URI, and it points
                // at the saved gallery copy, not the original.
                if (!AppUtil.isEmpty(this.pic.getImageUri())) {
                    Uri imageUri = Uri.parse(this.activity.cacheFileUri);
                    if (imageUri != null) {
                        intent.putExtra("android.intent.extra.STREAM", imageUri);
                    }
                }
            }

            intent.setPackage("com.whatsapp");
            intent.putExtra("android.intent.extra.TEXT", AppUtil.getShareTip(this.activity, this.pic.getTitle(), this.pic.getLink()));
            // A wildcard MIME type lets one intent carry both the text and, when present, the
            // image stream.
            intent.setType("*/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            this.activity.startActivity(intent);
        } catch (Exception e) {
            // Any failure is logged and reported with the whole share object serialized by Gson,
            // so the report shows the title, link and image involved.
            e.printStackTrace();
            LogUtil.logDebug("TopicDetailActivity shareWhatsAppWithPic 异常：", e.toString());
            String picJson = (new Gson()).toJson(this.pic);
            ExceptionReporter.reportException("TopicDetailActivity shareWhatsAppWithPic shareWhatsAppPic对象内容:" + picJson + "异常:" + e.toString(), this.activity);
            return;
        } finally {
            this.activity.hideLoading();
        }

    }
}
