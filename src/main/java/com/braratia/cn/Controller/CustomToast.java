package com.braratia.cn.Controller;

import android.content.Context;
import android.widget.Toast;

/** Shows one toast at a time: a new one replaces the one on screen. */
public enum CustomToast {
    INSTANCE;

    private Toast toast;

    public void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public void showToast(Context context, String text) {
        cancelToast();
        toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
