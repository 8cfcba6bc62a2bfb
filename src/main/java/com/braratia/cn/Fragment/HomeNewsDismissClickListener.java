/*
 * Click handler that closes the given dialog only if it exists and is still showing, so a repeated
 * click or a null dialog does nothing.
 */
package com.braratia.cn.Fragment;

import android.app.Dialog;
import android.view.View;

class HomeNewsDismissClickListener implements View.OnClickListener {
    final Dialog dialog;
    final HomeNewsFragment fragment;

    HomeNewsDismissClickListener(HomeNewsFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
