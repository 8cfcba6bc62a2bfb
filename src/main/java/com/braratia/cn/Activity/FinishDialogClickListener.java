package com.braratia.cn.Activity;

import android.app.Dialog;
import android.view.View;

/** Closes the no-coin dialog and stays on the join page. */
class FinishDialogClickListener implements View.OnClickListener {
    final ParticipateActivity activity;
    final Dialog dialog;

    FinishDialogClickListener(ParticipateActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
