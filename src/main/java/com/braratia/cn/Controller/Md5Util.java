/*
 * Computes the lowercase hexadecimal MD5 digest of a string. It returns "" for null or empty
 * input, and also when MD5 is unavailable, after reporting that exception.
 */
package com.braratia.cn.Controller;

import android.content.Context;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
    public static String md5(String input, Context context) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        try {
            // getBytes uses the platform default charset, which is UTF-8 on Android, so non-ASCII
            // text is hashed as UTF-8 bytes.
            byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes());
            String hex = "";
            for (byte b : digest) {
                // The & 255 mask maps a signed byte into 0 to 255, so -1 becomes "ff" rather than
                // "ffffffff". Single digits are padded, so 10 gives "0a" and the result is always
                // 32 characters.
                String hexString = Integer.toHexString(b & 255);
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }
                hex = hex + hexString;
            }
            return hex;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            ExceptionReporter.reportException("MD5 md5 异常:" + e.toString(), context);
            return "";
        }
    }
}
