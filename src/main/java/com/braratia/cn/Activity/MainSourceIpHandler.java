/*
 * Handles messages on the Handler's looper thread. Code 1530101 carries a String in obj, which is
 * saved under the "SourceIp" preferences key and logged.
 */
package com.braratia.cn.Activity;

import android.os.Handler;
import android.os.Message;

import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.Controller.PrefsStore;

// to class MainActivity
class MainSourceIpHandler extends Handler {
  final MainActivity activity;

  MainSourceIpHandler(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    // Any other code skips the switch and goes straight to the superclass.
    switch (msg.what) {
      case 1530101: {
        // The cast throws ClassCastException if a sender puts anything but a String, or null, in
        // obj.
        String source_ip = (String) msg.obj;
        PrefsStore sp = new PrefsStore(activity, "SourceIp");
        sp.setContent(source_ip);
        LogUtil.logDebug("MainActivity source_ip=====", source_ip);

        break;
      }
    }
    super.handleMessage(msg);
  }
}
