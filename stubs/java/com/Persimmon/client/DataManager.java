package com.Persimmon.client;

import android.content.Context;

/**
 * Stand-in for an outside data-collection SDK that no registry serves and that can't be had here:
 * the splash screen starts it, and it does nothing.
 */
public class DataManager {
    public static void Start(Context context) {
    }
}
