/*
 * Runnable that decides the splash flow from the stored login JSON: with none it opens
 * MainActivity, otherwise it parses the JSON into a Login and hands over to the activity's
 * checkLogin.
 */
package com.braratia.cn.Activity;

import android.content.Intent;

import com.google.gson.Gson;
import com.braratia.cn.Controller.AppUtil;
import com.braratia.cn.Controller.ClientApplication;
import com.braratia.cn.Model.Login;

class SplashLoginCheckTask implements Runnable {
    final SplashActivity activity;

    SplashLoginCheckTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // no stored login: go straight to the main screen
        if (AppUtil.isEmpty(this.activity.loginJson)) {
            Intent intent = new Intent(this.activity, MainActivity.class);
            this.activity.startActivity(intent);
            // only this branch finishes the splash here.
            ClientApplication.finishActivities();
        } else {
            // login must be assigned before checkLogin runs; JSON that Gson cannot parse throws
            // here.
            this.activity.login = (new Gson()).fromJson(this.activity.loginJson, Login.class);
            this.activity.checkLogin();
        }

    }
}
