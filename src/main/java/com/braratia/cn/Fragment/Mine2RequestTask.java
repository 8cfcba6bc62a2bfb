package com.braratia.cn.Fragment;

import com.braratia.cn.Controller.AccessRequest;
import com.braratia.cn.Controller.ExceptionReporter;

import java.util.Map;

/**
 * Runnable wrapping one of Mine2Fragment's POSTs; the reply comes back on the fragment's bus under
 * the given code. Exceptions stay inside run().
 */
class Mine2RequestTask implements Runnable {
    final Mine2Fragment fragment;
    final String url;
    final Map params;
    final String token;
    final int code;

    Mine2RequestTask(Mine2Fragment fragment, String url, Map params, String token, int code) {
        this.fragment = fragment;
        this.url = url;
        this.params = params;
        this.token = token;
        this.code = code;
    }

    @Override
    public void run() {
        try {
            AccessRequest.doPost(this.fragment.context, this.url, this.params, this.token, this.code, this.fragment.eventBus);
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionReporter.reportException("Mine2Fragment request " + this.code + " 异常:" + e.toString(), this.fragment.context);
        }
    }
}
