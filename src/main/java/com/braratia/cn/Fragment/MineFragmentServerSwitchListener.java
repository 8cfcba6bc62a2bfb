package com.braratia.cn.Fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.braratia.cn.Controller.PrefsStore;
import com.braratia.cn.R;

/**
 * OK of the server switch dialog: the checked server's address is stored under "PreUrl", which
 * AppUtil.getBaseUrl reads in debug mode.
 */
class MineFragmentServerSwitchListener implements View.OnClickListener {
    final MineFragment fragment;
    final Dialog dialog;

    MineFragmentServerSwitchListener(MineFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        RadioGroup servers = (RadioGroup) this.dialog.findViewById(R.id.HelpType);
        RadioButton server = (RadioButton) servers.getChildAt(this.fragment.helpType);
        new PrefsStore(this.fragment.getActivity(), "PreUrl").setContent(server.getText().toString());
        this.dialog.dismiss();
    }
}
