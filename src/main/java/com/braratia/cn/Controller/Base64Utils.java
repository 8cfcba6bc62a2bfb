/*
 * Wraps Android's Base64 codec for strings: both methods go through UTF-8 bytes and, if the
 * charset lookup throws, print the error, report it through ExceptionReporter and return an empty
 * string.
 */
package com.braratia.cn.Controller;

import android.content.Context;
import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Utils {

    public static String encodeBase64(String src, Context context) {
        String base64Src = "";
        try {
            // Base64.DEFAULT inserts line breaks into long output and ends it with a newline, so
            // callers comparing results should expect them.
            base64Src = new String(Base64.encode(src.getBytes("UTF-8"), Base64.DEFAULT));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            ExceptionReporter.reportException("Base64Utils encode 异常:" + e.toString(), context);
        }
        return base64Src;
    }

    public static String decodeBase64(String base64Src, Context context) {
        String src = "";
        try {
            src = new String(Base64.decode(base64Src.getBytes("UTF-8"), Base64.DEFAULT));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            ExceptionReporter.reportException("Base64Utils encode 异常:" + e.toString(), context);
        }
        return src;
    }

}
