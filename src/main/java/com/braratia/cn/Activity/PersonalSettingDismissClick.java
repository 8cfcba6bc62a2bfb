/*
 * Click handler that only closes its dialog; the activity's fields and views are not touched.
 */
package com.braratia.cn.Activity;

import android.app.Dialog;
import android.view.View;

class PersonalSettingDismissClick implements View.OnClickListener {
    final PersonalSettingActivity activity;
    final Dialog dialog;

    PersonalSettingDismissClick(PersonalSettingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The null and isShowing guard turns a click on a missing or already dismissed dialog into
        // a no-op.
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }

    }
}
