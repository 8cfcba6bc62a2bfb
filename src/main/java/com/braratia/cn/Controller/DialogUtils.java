/*
 * Shows a view in a dialog with a transparent-background style; allowBack decides whether the back
 * key can dismiss it, and the shown dialog is returned so callers can close it later.
 */
package com.braratia.cn.Controller;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.braratia.cn.R;

public class DialogUtils {
    public static Dialog showDialog(final Context context, View view, boolean allowBack) {
        Dialog dialog = new AlertDialog.Builder(context, R.style.style_bg_transparent_dialog).setView(view)
                .setCancelable(allowBack).create();
        if (!dialog.isShowing())
            dialog.show();
        return dialog;
    }
}
