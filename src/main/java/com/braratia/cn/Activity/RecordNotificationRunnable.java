package com.braratia.cn.Activity;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import com.braratia.cn.Controller.AccessRequest;
import com.braratia.cn.Controller.ExceptionReporter;

// to class MainActivity
class RecordNotificationRunnable implements Runnable {
  final MainActivity activity;

  final String pushType;

  final Map extraParams;

  final String pushBody;

  RecordNotificationRunnable(MainActivity activity, String pushType, Map extraParams,
                             String pushBody) {
    this.activity = activity;
    this.pushType = pushType;
    this.extraParams = extraParams;
    this.pushBody = pushBody;
  }

  @Override
  public void run() {
    // Any failure of the post is caught, so nothing is thrown to the running thread; it is printed
    // and reported instead.
    try {
      AccessRequest.doPost(activity, pushType, extraParams, pushBody, 1,
          EventBus.getDefault());
    } catch (Exception e) {
      e.printStackTrace();
      ExceptionReporter.reportException("MainActivity recordNotification 异常:" + e.toString(), activity);
    }
  }
}
