/*
 * Parses a push message from JSON and hands it to MainActivity, on whatever thread runs this
 * Runnable.
 */
package com.braratia.cn.Activity;

import com.google.gson.Gson;
import com.braratia.cn.Model.PushMessage;

// to class MainActivity
class PushMessageRunnable implements Runnable {
  final MainActivity activity;

  final String json;

  PushMessageRunnable(MainActivity activity, String json) {
    this.activity = activity;
    this.json = json;
  }

  @Override
  public void run() {
    Gson gson = new Gson();
    // Gson's fromJson throws JsonSyntaxException on malformed JSON, and nothing here catches it.
    PushMessage pushMessage = gson.fromJson(json, PushMessage.class);
    activity.handlePushMessage(pushMessage);
  }
}
