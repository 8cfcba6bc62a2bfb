package com.braratia.cn.Activity;

import android.app.Dialog;
import android.view.View;

import com.braratia.cn.Model.GotoClass;

import org.greenrobot.eventbus.EventBus;

/**
 * The no-coin dialog's button: closes the dialog and, for "1022" (not enough gold), leaves the
 * draw for the task tab, where gold is earned.
 */
class NextDialogClickListener implements View.OnClickListener {
    final ParticipateActivity activity;
    final Dialog dialog;
    final String code;

    NextDialogClickListener(ParticipateActivity activity, Dialog dialog, String code) {
        this.activity = activity;
        this.dialog = dialog;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if ("1022".equals(code)) {
            EventBus.getDefault().post(new GotoClass.gotoTask());
            activity.finish();
        }
    }
}
