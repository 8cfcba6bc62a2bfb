package com.braratia.cn.Controller;

import android.content.Context;

public class LogUtil {
    public static boolean debug = false;

    public static void showToast(Context context, int i) {
        CustomToast.INSTANCE.cancelToast();
        CustomToast.INSTANCE.showToast(context, i);
    }

    public static void showToast(Context context, String str) {
        CustomToast.INSTANCE.cancelToast();
        CustomToast.INSTANCE.showToast(context, str);
    }

    public static void logDebug(String str, String str2) {
        if (debug) {
            System.out.println(str + ":" + str2);
        }
    }

    public static void logLong(String str, String str2) {
        if (debug) {
            int i = 800;
            do {
                if (i > str2.length()) {
                    i = str2.length();
                }
                System.out.println("输出内容:" + str + str2.substring(0, i));
                str2 = str2.substring(i);
            } while (str2.length() > 0);
        }
    }
}
