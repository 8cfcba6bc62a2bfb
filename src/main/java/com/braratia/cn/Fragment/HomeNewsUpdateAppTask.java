/*
 * Background job that sends a GET through AccessRequest.doGet with the fragment's context, the
 * given token and event bus, reporting any Exception under a message naming updateApp.
 */
package com.braratia.cn.Fragment;

import com.braratia.cn.Controller.AccessRequest;
import com.braratia.cn.Controller.ExceptionReporter;

class HomeNewsUpdateAppTask implements Runnable {
    final HomeNewsFragment fragment;
    final String url;
    final String token;

    HomeNewsUpdateAppTask(HomeNewsFragment fragment, String url, String token) {
        this.fragment = fragment;
        this.url = url;
        this.token = token;
    }

    @Override
    public void run() {
        try {
            // Unlike the POST tasks it takes no parameter map, and it passes 1 in the slot the
            // category task fills with 0.
            AccessRequest.doGet(this.fragment.context, this.url, this.token, 1, this.fragment.eventBus);
        } catch (Exception e) {
            e.printStackTrace();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("HomeNewsFragment updateApp 异常:");
            stringBuilder.append(e.toString());
            ExceptionReporter.reportException(stringBuilder.toString(), this.fragment.context);
        }
    }
}
