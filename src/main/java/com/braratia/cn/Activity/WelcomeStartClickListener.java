/*
 * The start button writes "1" to the FirstRegister prefs store, opens the main activity and then
 * finishes the welcome screen, so Back from the main screen does not return to it.
 */
package com.braratia.cn.Activity;

import android.content.Intent;
import android.view.View;

import com.braratia.cn.Controller.PrefsStore;

class WelcomeStartClickListener implements View.OnClickListener {

    final WelcomeActivity activity;

    WelcomeStartClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PrefsStore prefsStore = new PrefsStore(activity.getBaseContext(), "FirstRegister");
        prefsStore.setContent("1");
        // 打开Home
        activity.startActivity(new Intent(activity, MainActivity.class));
        // 打开主页面后释放Activity
        activity.finish();
    }
}
