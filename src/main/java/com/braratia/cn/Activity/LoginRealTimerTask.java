package com.braratia.cn.Activity;

import com.braratia.cn.R;

import java.util.TimerTask;

/**
 * Runs every 100 ms on the screen's Timer thread and, on the UI thread, shows the Login button as
 * ready (yellow) once phone and password are filled in, else grey.
 */
class LoginRealTimerTask extends TimerTask {
    final LoginRealActivity activity;
    private Boolean ready;

    LoginRealTimerTask(LoginRealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.login == null) {
                    return;
                }
                boolean now = activity.phone.length() > 0 && activity.password.length() > 0;
                if (ready == null || ready != now) {
                    ready = now;
                    activity.login.setBackgroundResource(now ? R.drawable.yellow_round : R.drawable.gray_round);
                }
            }
        });
    }
}
