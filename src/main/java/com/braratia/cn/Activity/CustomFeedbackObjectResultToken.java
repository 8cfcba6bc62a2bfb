/*
 * Gson type token capturing CommonResultData<Object>, so a feedback response can be parsed with
 * its generic type kept.
 */
package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;

class CustomFeedbackObjectResultToken extends TypeToken<CommonResultData<Object>> {
  final CustomFeedbackActivity activity;

  CustomFeedbackObjectResultToken(CustomFeedbackActivity activity) {
    this.activity = activity;
  }
}
