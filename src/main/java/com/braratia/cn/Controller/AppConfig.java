package com.braratia.cn.Controller;

import android.Manifest;

/** Settings shared by the screens. */
public class AppConfig {
    /** Tab 3 shows the gold mall when set, else the plain news feed; the server's answer sets it. */
    public static boolean showGoldCoin = false;

    /** Asked for at the start and before a photo or a download is saved. */
    public static String[] permissions = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
}
