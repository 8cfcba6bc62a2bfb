package com.braratia.cn.Activity;

import android.view.KeyEvent;
import android.view.View;

class AddValueKeyListener implements View.OnKeyListener {
    final AddValueActivity activity;

    AddValueKeyListener(AddValueActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // back key press: notify the page, then navigate back in the web history if possible
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            // only key-down passes, so one press calls the page once, not again on
            // key-up.
            this.activity.addValue.loadUrl("javascript:appCallBack()");
            if (this.activity.addValue.canGoBack()) {
                this.activity.addValue.goBack();
                return true;
            }
        }

        // unconsumed, so the activity's own back handling runs when there is no web history.
        return false;
    }
}
