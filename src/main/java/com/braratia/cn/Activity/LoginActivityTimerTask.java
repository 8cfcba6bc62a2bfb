package com.braratia.cn.Activity;

import com.braratia.cn.R;

import java.util.TimerTask;

/**
 * Runs every 100 ms on the screen's Timer thread and, on the UI thread, shows the Login button as
 * ready (yellow) once phone, code and password are filled in and the agreement is ticked, else grey.
 */
class LoginActivityTimerTask extends TimerTask {
    final LoginActivity activity;
    private Boolean ready;

    LoginActivityTimerTask(LoginActivity activity) {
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
                boolean now = activity.phone.length() > 0 && activity.password.length() > 0
                        && activity.inputPassword.length() > 0 && activity.checkBox.isChecked();
                if (ready == null || ready != now) {
                    ready = now;
                    activity.login.setBackgroundResource(now ? R.drawable.yellow_round : R.drawable.gray_round);
                }
            }
        });
    }
}
