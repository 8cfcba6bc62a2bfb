/*
 * Settings shortcut from a dialog: it closes the dialog if showing, switches the host to its Mine
 * tab, then opens PersonalSettingActivity.
 */
package com.braratia.cn.Fragment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.braratia.cn.Activity.MainActivity;
import com.braratia.cn.Activity.PersonalSettingActivity;

class HomeNewsSettingClickListener implements View.OnClickListener {
    final Dialog dialog;
    final HomeNewsFragment fragment;

    HomeNewsSettingClickListener(HomeNewsFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        ((MainActivity) this.fragment.context).showMineTab();
        // The cast above needs the fragment's context to be a MainActivity; any other host throws
        // ClassCastException before the activity starts.
        Intent intent = new Intent(this.fragment.context, PersonalSettingActivity.class);
        this.fragment.startActivity(intent);
    }
}
