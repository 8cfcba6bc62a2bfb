/*
 * Background job that posts the notice-status request through AccessRequest.doPost with the
 * fragment's context and event bus, catching any Exception so none leaves run.
 */
package com.braratia.cn.Fragment;

import com.braratia.cn.Controller.AccessRequest;
import com.braratia.cn.Controller.ExceptionReporter;

import java.util.Map;

class HomeNewsNoticeStatusTask implements Runnable {
    final HomeNewsFragment fragment;
    final Map params;
    final String token;
    final String url;

    HomeNewsNoticeStatusTask(HomeNewsFragment fragment, String url, Map params, String token) {
        this.fragment = fragment;
        this.url = url;
        this.params = params;
        this.token = token;
    }

    @Override
    public void run() {
        try {
            // Passes 3 in the slot where the category task passes 0; the report text names
            // getNoticeStatus.
            AccessRequest.doPost(this.fragment.context, this.url, this.params, this.token, 3, this.fragment.eventBus);
        } catch (Exception e) {
            e.printStackTrace();
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("HomeNewsFragment getNoticeStatus 异常:");
            stringBuilder.append(e.toString());
            ExceptionReporter.reportException(stringBuilder.toString(), this.fragment.context);
        }
    }
}
