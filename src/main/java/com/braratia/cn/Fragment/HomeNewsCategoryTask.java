/*
 * Background job that posts the news-category request through AccessRequest.doPost with the
 * fragment's context and event bus, catching any Exception so none leaves run.
 */
package com.braratia.cn.Fragment;

import com.braratia.cn.Controller.AccessRequest;
import com.braratia.cn.Controller.ExceptionReporter;

import java.util.Map;

class HomeNewsCategoryTask implements Runnable {
    final HomeNewsFragment fragment;
    final Map params;
    final String token;
    final String url;

    HomeNewsCategoryTask(HomeNewsFragment fragment, String url, Map params, String token) {
        this.fragment = fragment;
        this.url = url;
        this.params = params;
        this.token = token;
    }

    @Override
    public void run() {
        try {
            // Passes 0 in the slot where the notice-status task passes 3 and the update task
            // passes 1.
            AccessRequest.doPost(this.fragment.context, this.url, this.params, this.token, 0, this.fragment.eventBus);
        } catch (Exception e) {
            e.printStackTrace();
            // The report text names getNewsCategory and appends the exception's toString.
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("HomeNewsFragment getNewsCategory 异常:");
            stringBuilder.append(e.toString());
            ExceptionReporter.reportException(stringBuilder.toString(), this.fragment.context);
        }
    }
}
