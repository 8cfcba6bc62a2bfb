package com.braratia.cn.Controller;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/** The network details that every request sends as headers. */
public class NetworkInfoUtils {
    /** The mobile operator's name, or "" when there is none. */
    public static String getNetOperatorName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = manager == null ? null : manager.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    /** "WIFI", "MOBILE", "OTHER" for another connection type, or "NONE" when offline. */
    public static String getNetWorkState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        return info.getTypeName() == null ? "" : info.getTypeName().toUpperCase();
    }
}
