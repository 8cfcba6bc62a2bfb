/*
 * Static helpers shared across the app: request signing, device identification, time and number
 * formatting, input validation, keyboard and bitmap housekeeping, and reading values saved through
 * PrefsStore. Every sign method joins its parameters as name=value pairs with &, in alphabetical
 * order of the names, and appends a fixed key pair last. It then returns the uppercase MD5 hex of
 * that string from Md5Util. The order in the signed string often differs from the order of the
 * method's parameters, so callers must match arguments by parameter name.
 */
package com.braratia.cn.Controller;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.braratia.cn.Model.Config;
import com.braratia.cn.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.UUID;

public class AppUtil {
    /**
     * Returns a difference in milliseconds, not days, between two "yyyy-MM-dd HH:mm:ss" strings;
     * for example, times one hour apart give 3600000. A parse failure is reported and returns 0,
     * which cannot be told apart from equal times.
     */
    public static long getDayDiff(String later, String earlier, Context context) {
        long diffMillis = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            diffMillis = simpleDateFormat.parse(later).getTime() - simpleDateFormat.parse(earlier).getTime();
        } catch (Exception e) {
            LogUtil.logDebug("StringUtil getDay2 异常:", e.toString());
            ExceptionReporter.reportException("StringUtils getDay3 异常:" + e.toString(), context);
        }
        return diffMillis;
    }

    public static String getTimestamp() {
        // Integer division drops the milliseconds, so 1700000000999 ms becomes "1700000000".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String formatDecimal(double d) {
        // DOWN truncates toward zero instead of rounding, and the scale always gives four
        // decimals: 2.71828 becomes "2.7182", -2.71828 becomes "-2.7182", and 3 becomes "3.0000".
        return new BigDecimal(d).setScale(4, RoundingMode.DOWN) + "";
    }

    public static String getDeviceId(Context context) {
        String deviceId;
        String subscriberId;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without phone-state permission these getters throw SecurityException, and both parts
        // then get the same marker text.
        try {
            deviceId = telephonyManager.getDeviceId();
            subscriberId = telephonyManager.getSubscriberId();
        } catch (SecurityException e) {
            deviceId = "no_phone_state_permission";
            subscriberId = deviceId;
            ExceptionReporter.reportException("StringUtils getImei 异常:" + e.toString(), context);
        }
        // Four parts joined with underscores: telephony device id, subscriber id, ANDROID_ID and
        // the DeviceUuidFactory UUID. A getter that returns null contributes the text "null"
        // through string concatenation.
        return deviceId + "_" + subscriberId + "_" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + "_" + new DeviceUuidFactory(context).getDeviceUuid().toString();
    }

    public static String signAid(Context context, String aid) {
        return Md5Util.md5("aid=" + aid + "&key=YOUR_SIGN_KEY", context).toUpperCase();
    }

    public static String signTimeToken(Context context, String token, String time) {
        return Md5Util.md5("time=" + time + "&token=" + token + "&key=YOUR_SIGN_KEY", context).toUpperCase();
    }

    public static String signActivityBalance(Context context, String balance, String time, String token) {
        return Md5Util.md5("activity_balance=" + balance + "&time=" + time + "&token=" + token + "&key=YOUR_SIGN_KEY", context).toUpperCase();
    }

    /**
     * Signed order is accountId, deviceId, mobile, token, which is not the order of the
     * parameters.
     */
    public static String signAccount(Context context, String accountId, String mobile, String token, String deviceId) {
        return Md5Util.md5("accountId=" + accountId + "&deviceId=" + deviceId + "&mobile=" + mobile + "&token=" + token + "&key=YOUR_SIGN_KEY", context).toUpperCase();
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // No focused view, or one without a window token, means there is no window to hide the
        // keyboard from, so nothing is done.
        if (inputMethodManager.isActive() && activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void recycleDrawingCache(View view) {
        if (view != null) {
            // isRecycled stops a second recycle of the same bitmap; System.gc only requests a
            // collection and does not guarantee one.
            Bitmap drawingCache = view.getDrawingCache();
            if (drawingCache != null && !drawingCache.isRecycled()) {
                drawingCache.recycle();
            }
            System.gc();
        }
    }

    public static boolean isEmpty(String str) {
        // True for null, "", strings made only of spaces, and the literal text "null". Only spaces
        // are removed, so "\t" counts as non-empty. The null check comes before length(), so null
        // never reaches a method call.
        return str == "null" || str == null || str.length() == 0 || str.replace(" ", "").length() == 0 || str.equals("null");
    }

    public static String getBaseUrl(Context context) {
        // Outside debug mode the fixed server URL is always returned; in debug mode a non-empty
        // value saved in the "PreUrl" store overrides it.
        if (!LogUtil.debug) {
            return "http://www.news-server.example";
        }
        String content = new PrefsStore(context, "PreUrl").getContent();
        return isEmpty(content) ? "http://www.news-server.example" : content;
    }

    public static String signAidToken(Context context, String token, String aid) {
        return Md5Util.md5("aid=" + aid + "&token=" + token + "&key=YOUR_SIGN_KEY", context).toUpperCase();
    }

    public static String signGoldTime(Context context, String gold, String time, String token) {
        return Md5Util.md5("gold=" + gold + "&time=" + time + "&token=" + token + "&key=YOUR_SIGN_KEY", context).toUpperCase();
    }

    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isValidUsername(String str) {
        // Allows 1 to 15 characters drawn from ASCII letters, digits, underscore and the CJK range
        // U+4E00 to U+9FA5. For example, "a_1" passes and "a b" fails on the space. A null
        // argument throws NullPointerException.
        return str.matches("^[a-zA-Z0-9\\u4E00-\\u9FA5_]{1,15}$");
    }

    public static String getOrCreateUuid(Context context) {
        // The UUID is created once and saved, so later calls return the same value until the
        // "UUID" preferences are cleared.
        PrefsStore prefsStore = new PrefsStore(context, "UUID");
        String content = prefsStore.getContent();
        if (isEmpty(content)) {
            content = UUID.randomUUID().toString();
            prefsStore.setContent(content);
        }
        return content;
    }

    public static String signMobilePassword(Context context, String password, String mobile) {
        return Md5Util.md5("mobile=" + mobile + "&password=" + password + "&key=YOUR_SIGN_KEY", context).toUpperCase();
    }

    public static String signCodePassword(Context context, String password, String code, String mobile) {
        return Md5Util.md5("code=" + code + "&mobile=" + mobile + "&password=" + password + "&key=YOUR_SIGN_KEY", context).toUpperCase();
    }

    public static boolean isValidPassword(String str) {
        // Allows 6 to 15 ASCII letters, digits or underscores; "abc12" fails because it has only 5
        // characters.
        return str.matches("^[a-zA-Z0-9_]{6,15}$");
    }

    public static String getConfigValue(Context context) {
        String content = new PrefsStore(context, "ParamsConfig").getContent();
        String value = "";
        if (!isEmpty(content)) {
            // The saved JSON is parsed into Config and its aa field is Base64-decoded. An empty
            // store or an empty field gives "". Gson exceptions from malformed JSON are not caught
            // here.
            Config config = new Gson().fromJson(content, Config.class);
            value = !isEmpty(config.getAa()) ? Base64Utils.decodeBase64(config.getAa(), context) : "";
        }
        return value;
    }

    public static String signMobileType(Context context, String mobile, String type) {
        return Md5Util.md5("mobile=" + mobile + "&type=" + type + "&key=YOUR_SIGN_KEY", context).toUpperCase();
    }

    public static String signTimeType(Context context, String token, String type, String time) {
        return Md5Util.md5("time=" + time + "&token=" + token + "&type=" + type + "&key=YOUR_SIGN_KEY", context).toUpperCase();
    }

    public static String signTToken(Context context, String token, String t) {
        return Md5Util.md5("t=" + t + "&token=" + token + "&key=YOUR_SIGN_KEY", context).toUpperCase();
    }

    public static String signPostId(Context context, String token, String time, String postId) {
        return Md5Util.md5("postId=" + postId + "&time=" + time + "&token=" + token + "&key=YOUR_SIGN_KEY", context).toUpperCase();
    }

    public static boolean isAppInBackground(Context context) {
        // Finds this app's process by package name and returns true for any importance other than
        // foreground. Returns false when the process is not listed.
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses()) {
            if (runningAppProcessInfo.processName.equals(context.getPackageName())) {
                return runningAppProcessInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static String getShareTip(Context context, String title, String link) {
        // The share_tip string resource is formatted with the title as the first argument and the
        // link as the second.
        return context.getString(R.string.share_tip, title, link);
    }

    public static String signFollowUser(Context context, String token, String time, String followUserId) {
        return Md5Util.md5("followUserId=" + followUserId + "&time=" + time + "&token=" + token + "&key=YOUR_SIGN_KEY", context).toUpperCase();
    }
}
