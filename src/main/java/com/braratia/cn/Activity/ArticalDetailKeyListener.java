/*
 * On a back-key press, steps articalContent back through its history when it can and consumes the
 * event. Key-up events, other keys, and back with no history return false, so the default
 * handling, such as leaving the screen, proceeds.
 */
package com.braratia.cn.Activity;

import android.view.KeyEvent;
import android.view.View;

class ArticalDetailKeyListener implements View.OnKeyListener {

    final ArticalDetailActivity activity;

    ArticalDetailKeyListener(ArticalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (i == android.view.KeyEvent.KEYCODE_BACK && activity.articalContent.canGoBack()) {
                activity.articalContent.goBack();
                return true;
            }
        }
        return false;
    }
}
