package com.braratia.cn.Controller;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.braratia.cn.Model.Config;
import com.braratia.cn.R;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.UUID;

public class AppUtil {
    public static long getDayDiff(String str, String str2, Context context) {
        long j = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            j = simpleDateFormat.parse(str).getTime() - simpleDateFormat.parse(str2).getTime();
        } catch (Exception e) {
            LogUtil.logDebug("StringUtil getDay2 异常:", e.toString());
            ExceptionReporter.reportException("StringUtils getDay3 异常:" + e.toString(), context);
        }
        return j;
    }

    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String formatDecimal(double d) {
        return new BigDecimal(d).setScale(4, 1) + "";
    }

    public static String getDeviceId(Context context) {
        String deviceId;
        String str;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
        try {
            deviceId = telephonyManager.getDeviceId();
            str = telephonyManager.getSubscriberId();
        } catch (SecurityException e) {
            String str2 = "no_phone_state_permission";
            deviceId = str2;
            str = str2;
            ExceptionReporter.reportException("StringUtils getImei 异常:" + e.toString(), context);
        }
        return deviceId + "_" + str + "_" + Settings.Secure.getString(context.getContentResolver(), "android_id") + "_" + new DeviceUuidFactory(context).getDeviceUuid().toString();
    }

    public static String signAid(Context context, String str) {
        return Md5Util.md5("aid=" + str + "&key=YOUR_SIGN_KEY", context).toUpperCase();
    }

    public static String signTimeToken(Context context, String str, String str2) {
        return Md5Util.md5("time=" + str2 + "&token=" + str + "&key=YOUR_SIGN_KEY", context).toUpperCase();
    }

    public static String signActivityBalance(Context context, String str, String str2, String str3) {
        return Md5Util.md5("activity_balance=" + str + "&time=" + str2 + "&token=" + str3 + "&key=YOUR_SIGN_KEY", context).toUpperCase();
    }

    public static String signAccount(Context context, String str, String str2, String str3, String str4) {
        return Md5Util.md5("accountId=" + str + "&deviceId=" + str4 + "&mobile=" + str2 + "&token=" + str3 + "&key=YOUR_SIGN_KEY", context).toUpperCase();
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
        if (inputMethodManager.isActive() && activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 2);
        }
    }

    public static void recycleDrawingCache(View view) {
        if (view != null) {
            Bitmap drawingCache = view.getDrawingCache();
            if (drawingCache != null && !drawingCache.isRecycled()) {
                drawingCache.recycle();
            }
            System.gc();
        }
    }

    public static boolean isEmpty(String str) {
        return str == "null" || str == null || str.length() == 0 || str.replace(" ", "").length() == 0 || str.equals("null");
    }

    public static String getBaseUrl(Context context) {
        if (!LogUtil.debug) {
            return "http://www.news-server.example";
        }
        String content = new PrefsStore(context, "PreUrl").getContent();
        return isEmpty(content) ? "http://www.news-server.example" : content;
    }

    public static String signAidToken(Context context, String str, String str2) {
        return Md5Util.md5("aid=" + str2 + "&token=" + str + "&key=YOUR_SIGN_KEY", context).toUpperCase();
    }

    public static String signGoldTime(Context context, String str, String str2, String str3) {
        return Md5Util.md5("gold=" + str + "&time=" + str2 + "&token=" + str3 + "&key=YOUR_SIGN_KEY", context).toUpperCase();
    }

    public static boolean hasPermission(Context context, String str) {
        return context.checkCallingOrSelfPermission(str) == 0;
    }

    public static boolean isValidUsername(String str) {
        return str.matches("^[a-zA-Z0-9\\u4E00-\\u9FA5_]{1,15}$");
    }

    public static String getOrCreateUuid(Context context) {
        PrefsStore prefsStore = new PrefsStore(context, "UUID");
        String content = prefsStore.getContent();
        if (isEmpty(content)) {
            content = UUID.randomUUID().toString();
            prefsStore.setContent(content);
        }
        return content;
    }

    public static String signMobilePassword(Context context, String str, String str2) {
        return Md5Util.md5("mobile=" + str2 + "&password=" + str + "&key=YOUR_SIGN_KEY", context).toUpperCase();
    }

    public static String signCodePassword(Context context, String str, String str2, String str3) {
        return Md5Util.md5("code=" + str2 + "&mobile=" + str3 + "&password=" + str + "&key=YOUR_SIGN_KEY", context).toUpperCase();
    }

    public static boolean isValidPassword(String str) {
        return str.matches("^[a-zA-Z0-9_]{6,15}$");
    }

    public static String getConfigValue(Context context) {
        String content = new PrefsStore(context, "ParamsConfig").getContent();
        String value = "";
        if (!isEmpty(content)) {
            Config config = new Gson().fromJson(content, Config.class);
            value = !isEmpty(config.getAa()) ? Base64Utils.decodeBase64(config.getAa(), context) : "";
        }
        return value;
    }

    public static String signMobileType(Context context, String str, String str2) {
        return Md5Util.md5("mobile=" + str + "&type=" + str2 + "&key=YOUR_SIGN_KEY", context).toUpperCase();
    }

    public static String signTimeType(Context context, String str, String str2, String str3) {
        return Md5Util.md5("time=" + str3 + "&token=" + str + "&type=" + str2 + "&key=YOUR_SIGN_KEY", context).toUpperCase();
    }

    public static String signTToken(Context context, String str, String str2) {
        return Md5Util.md5("t=" + str2 + "&token=" + str + "&key=YOUR_SIGN_KEY", context).toUpperCase();
    }

    public static String signPostId(Context context, String str, String str2, String str3) {
        return Md5Util.md5("postId=" + str3 + "&time=" + str2 + "&token=" + str + "&key=YOUR_SIGN_KEY", context).toUpperCase();
    }

    public static boolean isAppInBackground(Context context) {
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses()) {
            if (runningAppProcessInfo.processName.equals(context.getPackageName())) {
                return runningAppProcessInfo.importance != 100;
            }
        }
        return false;
    }

    public static String getShareTip(Context context, String str, String str2) {
        return context.getString(R.string.share_tip, new Object[]{str, str2});
    }

    public static String signFollowUser(Context context, String str, String str2, String str3) {
        return Md5Util.md5("followUserId=" + str3 + "&time=" + str2 + "&token=" + str + "&key=YOUR_SIGN_KEY", context).toUpperCase();
    }
}
