/*
 * Starts a QQ share of the given bundle through MainActivity's static Tencent instance, using the
 * JsInterface's context as the host activity and passing results to a QqShareListener.
 */
package com.braratia.cn.Controller;

import android.app.Activity;
import android.os.Bundle;

import com.braratia.cn.Activity.MainActivity;

class ShareRunnable implements Runnable {
    final JsInterface jsInterface;
    final Bundle bundle;

    ShareRunnable(JsInterface jsInterface, Bundle bundle) {
        this.jsInterface = jsInterface;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        // The context must be an Activity, or this cast throws ClassCastException;
        // MainActivity.tencentAuth must also be set before this runs.
        MainActivity.tencentAuth.shareToQQ((Activity) jsInterface.mContext, bundle, new QqShareListener(this));
    }
}
