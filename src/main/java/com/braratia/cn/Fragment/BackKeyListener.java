package com.braratia.cn.Fragment;

import android.view.KeyEvent;
import android.view.View;

/**
 * Back walks the channel page's history first; at its first page the key goes on to the activity.
 */
class BackKeyListener implements View.OnKeyListener {
    final LoanFragment fragment;

    BackKeyListener(LoanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK
                && fragment.webViewRef.get().canGoBack()) {
            fragment.webViewRef.get().goBack();
            return true;
        }
        return false;
    }
}
