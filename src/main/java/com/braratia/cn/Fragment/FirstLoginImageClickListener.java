/*
 * Two-step tap handling for the first-login gift dialog, with the step count kept on the fragment.
 */
package com.braratia.cn.Fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The first-login gift: the first tap on the top image opens it and shows the prize money, the next
 * tap closes the dialog.
 */
class FirstLoginImageClickListener implements View.OnClickListener {
    final Mine2Fragment fragment;
    final LinearLayout moneyTip;
    final TextView moneyTV;
    final int prizeMoney;
    final ImageView topIV;
    final Dialog dialog;

    FirstLoginImageClickListener(Mine2Fragment fragment, LinearLayout moneyTip, TextView moneyTV, int prizeMoney, ImageView topIV, Dialog dialog) {
        this.fragment = fragment;
        this.moneyTip = moneyTip;
        this.moneyTV = moneyTV;
        this.prizeMoney = prizeMoney;
        this.topIV = topIV;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // dialogShownCount lives on the fragment and is never reset here: at 0 the first tap shows
        // the prize, e.g. 50; at 1 or more a tap closes the dialog.
        if (this.fragment.dialogShownCount == 0) {
            this.moneyTV.setText(String.valueOf(this.prizeMoney));
            this.moneyTip.setVisibility(View.VISIBLE);
        } else if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        this.fragment.dialogShownCount++;
    }
}
