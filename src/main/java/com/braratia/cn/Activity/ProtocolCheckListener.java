package com.braratia.cn.Activity;

import android.widget.CompoundButton;

import com.braratia.cn.R;

/**
 * The agreement box on the code-register screen: its label turns dark when ticked and grey when
 * not, so that its state reads at a glance. Registering reads the box itself.
 */
class ProtocolCheckListener implements CompoundButton.OnCheckedChangeListener {
    final LoginActivity activity;

    ProtocolCheckListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        buttonView.setTextColor(activity.getResources().getColor(isChecked ? R.color.black : R.color.hint_color3));
    }
}
