/*
 * Debug printing and toast helpers: output goes to standard out only while the static debug flag
 * is true, and each toast first cancels the one CustomToast is showing.
 */
package com.braratia.cn.Controller;

import android.content.Context;

public class LogUtil {
    /**
     * Static and mutable, so setting it anywhere turns on logging for the whole process and also
     * switches AppUtil.getBaseUrl to the saved URL.
     */
    public static boolean debug = false;

    public static void showToast(Context context, int resId) {
        CustomToast.INSTANCE.cancelToast();
        CustomToast.INSTANCE.showToast(context, resId);
    }

    public static void showToast(Context context, String text) {
        CustomToast.INSTANCE.cancelToast();
        CustomToast.INSTANCE.showToast(context, text);
    }

    public static void logDebug(String tag, String message) {
        if (debug) {
            System.out.println(tag + ":" + message);
        }
    }

    public static void logLong(String tag, String message) {
        if (debug) {
            // Prints the message in chunks of up to 800 characters; a 2000-character message
            // prints 800, 800, then 400. An empty message still prints once, because do-while runs
            // the body before checking the length.
            int i = 800;
            do {
                if (i > message.length()) {
                    i = message.length();
                }
                System.out.println("输出内容:" + tag + message.substring(0, i));
                message = message.substring(i);
            } while (message.length() > 0);
        }
    }
}
