package com.braratia.cn.listener;

import android.app.Dialog;
import android.view.View;

/** Told when a dialog with a content view is shown, hidden or dismissed. */
public interface DialogListener {
    void onShow(View contentView, Dialog dialog);

    void onHide(View contentView, Dialog dialog);

    void onDismiss(View contentView, Dialog dialog);
}
