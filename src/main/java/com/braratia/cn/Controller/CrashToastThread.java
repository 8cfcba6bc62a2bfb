/*
 * Shows the crash toast from a fresh thread, which needs its own Looper prepared first. loop then
 * keeps the thread alive until the process is killed.
 */
package com.braratia.cn.Controller;

import android.os.Looper;

import com.braratia.cn.R;

class CrashToastThread extends Thread {
    final CrashHandler crashHandler;

    CrashToastThread(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }

    @Override
    public void run() {
        Looper.prepare();
        LogUtil.showToast(crashHandler.context, R.string.crash_exception);
        Looper.loop();
    }
}
