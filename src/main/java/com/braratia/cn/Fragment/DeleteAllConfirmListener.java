package com.braratia.cn.Fragment;

import android.app.Dialog;
import android.view.View;

/**
 * OK of the delete-all dialog: closes it and clears all private notices.
 */
class DeleteAllConfirmListener implements View.OnClickListener {
    final NoticeFragment fragment;
    final Dialog dialog;

    DeleteAllConfirmListener(NoticeFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.fragment.clearAllNotices();
    }
}
