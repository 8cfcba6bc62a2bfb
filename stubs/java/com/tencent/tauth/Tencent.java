package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the QQ open SDK, which no registry serves. QQ itself can't be had here: a share
 * hands the request to the QQ app when it is installed and answers onComplete, else it answers
 * onError, as the SDK does on a phone without QQ.
 */
public class Tencent {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** The stand-in holds nothing to release. */
    public void releaseResource() {
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, "qq", params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, "qzone", params, listener);
    }

    private void share(Activity activity, String target, Bundle params, IUiListener listener) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(QQ_PACKAGE);
        if (intent == null) {
            listener.onError(new UiError("QQ is not installed"));
            return;
        }
        intent.putExtras(params);
        intent.putExtra("appId", appId);
        intent.putExtra("shareTarget", target);
        activity.startActivity(intent);
        listener.onComplete(params);
    }
}
