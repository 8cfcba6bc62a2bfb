/*
 * Glide target that shares a loaded bitmap to the app package named in packageName. When that
 * package has no launch intent, it opens the package's store listing. Otherwise it saves the
 * bitmap to the gallery, keeps the saved location on the activity and in the LocalCacheFile prefs
 * store, and starts an ACTION_SEND intent with share text from the pic's title and link, plus the
 * image when one exists. A loading indicator covers the work, and exceptions are logged and
 * reported with the pic serialized as JSON.
 */
package com.braratia.cn.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.braratia.cn.Controller.BitmapUtils;
import com.braratia.cn.Controller.ExceptionReporter;
import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Model.GotoClass;

class ArticalDetailShareWhatsAppTarget extends SimpleTarget<Bitmap> {

    final ArticalDetailActivity activity;

    final GotoClass.shareWhatsAppPic pic;

    ArticalDetailShareWhatsAppTarget(ArticalDetailActivity activity, GotoClass.shareWhatsAppPic pic) {
        this.activity = activity;
        this.pic = pic;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {

        // intent的目标action是ACTION_SEND，
        try {
            // hideLoading in finally balances this call on every path, including exceptions.
            activity.showLoading();
            String packageName = "com.whatsapp";
            PackageManager packageManager = activity.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            // A null launch intent means the package is not installed or has no launcher activity,
            // so the store listing is shown instead of sharing.
            if (intent == null) {
                Intent intent1 = new Intent();
                intent1.setAction(Intent.ACTION_VIEW);
                String url = "https://play.google.com/store/apps/details?id=" + packageName;
                Uri content_url = Uri.parse(url);
                if (content_url != null) {
                    intent1.setData(content_url);
                }
                activity.startActivity(intent1);
            } else {
                activity.cacheUri = BitmapUtils.saveBitmapToGallery(activity, bitmap);
                // If the save returns an empty location, the launch intent is reused, and the
                // package, text, type and flags below are set on it rather than on a new
                // ACTION_SEND intent.
                if (!AppUtil.isEmpty(activity.cacheUri)) {
                    PrefsStore cacheStore = new PrefsStore(activity, "LocalCacheFile");
                    cacheStore.setContent(activity.cacheUri);
                    intent = new Intent(Intent.ACTION_SEND);
                    // The stream extra depends on the pic having an image URI, but its value is
                    // the saved gallery copy, not that URI.
                    if (!AppUtil.isEmpty(pic.getImageUri())) {
                        Uri content_url = Uri.parse(activity.cacheUri);
                        if (content_url != null) {
                            intent.putExtra(Intent.EXTRA_STREAM, content_url);
                        }
                    }
                }
                intent.setPackage(packageName);
                intent.putExtra(Intent.EXTRA_TEXT, AppUtil.getShareTip(activity, pic.getTitle(), pic.getLink()));
                intent.setType("*/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED );
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.logDebug("MainActivity shareWhatsAppWithPic 异常：", e.toString());
            ExceptionReporter.reportException("AddValueActivity shareWhatsAppWithPic shareWhatsAppPic对象内容:"
                    + new Gson().toJson(pic) + "异常:" + e.toString(), activity);
        }finally {
            activity.hideLoading();
        }
    }
}
