/*
 * Runnable that sends one POST through AccessRequest.doPost with the URL, parameter map and token
 * captured at construction, passing 0 and the activity's event bus so it can be scheduled later.
 */
package com.braratia.cn.Activity;

import com.braratia.cn.Controller.AccessRequest;

import java.util.Map;

class SplashRequestTask implements Runnable {
    final SplashActivity activity;
    final String url;
    final Map params;
    final String token;

    SplashRequestTask(SplashActivity activity, String url, Map params, String token) {
        this.activity = activity;
        this.url = url;
        this.params = params;
        this.token = token;
    }

    @Override
    public void run() {
        AccessRequest.doPost(this.activity, this.url, this.params, this.token, 0, this.activity.eventBus);
    }
}
