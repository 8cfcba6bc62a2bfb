package com.snail.antifake.jni;

import android.os.Build;

/**
 * Stand-in for the antifake library, which no registry serves: tells an emulator from a phone by
 * what Build reports.
 */
public class EmulatorDetectUtil {
    public static boolean isEmulator() {
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String hardware = String.valueOf(Build.HARDWARE);
        String model = String.valueOf(Build.MODEL);
        return fingerprint.startsWith("generic") || fingerprint.contains("unknown")
                || hardware.equals("goldfish") || hardware.equals("ranchu") || hardware.contains("vbox")
                || model.contains("Emulator") || model.contains("Android SDK built for")
                || String.valueOf(Build.PRODUCT).contains("sdk");
    }
}
