/*
 * Posts a notification record to a URL with the given params and token, using request mode 1 and
 * the default EventBus for the result.
 */
package com.braratia.cn.Activity;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import com.braratia.cn.Controller.AccessRequest;
import com.braratia.cn.Controller.ExceptionReporter;

// to class MainActivity
class RecordNotificationRunnable implements Runnable {
  final MainActivity activity;

  final String url;

  /**
   * A raw Map is passed unchanged to AccessRequest.doPost.
   */
  final Map params;

  final String token;

  RecordNotificationRunnable(MainActivity activity, String url, Map params,
                             String token) {
    this.activity = activity;
    this.url = url;
    this.params = params;
    this.token = token;
  }

  @Override
  public void run() {
    // Every Exception is caught, so a failed request never escapes run. Instead it is printed and
    // reported with MainActivity as context.
    try {
      AccessRequest.doPost(activity, url, params, token, 1,
          EventBus.getDefault());
    } catch (Exception e) {
      e.printStackTrace();
      ExceptionReporter.reportException("MainActivity recordNotification 异常:" + e.toString(), activity);
    }
  }
}
