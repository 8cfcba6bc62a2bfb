/*
 * Runnable that shares a prepared Bundle to Qzone through MainActivity's static tencentAuth, using
 * the JsInterface's mContext as the launching Activity.
 */
package com.braratia.cn.Controller;

import android.app.Activity;
import android.os.Bundle;

import com.braratia.cn.Activity.MainActivity;

class QzoneShareTask implements Runnable {
    final Bundle bundle;
    final JsInterface jsInterface;

    QzoneShareTask(JsInterface jsInterface, Bundle bundle) {
        this.jsInterface = jsInterface;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        // When tencentAuth is null the share is silently skipped; otherwise mContext must be an
        // Activity for the cast.
        if (MainActivity.tencentAuth != null) {
            MainActivity.tencentAuth.shareToQzone((Activity) jsInterface.mContext, this.bundle, new QzoneShareListener(this));
        }
    }
}
