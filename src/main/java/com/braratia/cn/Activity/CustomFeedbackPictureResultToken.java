/*
 * Gson type token capturing CommonResultData<PictureResult>, letting a response be parsed into a
 * typed PictureResult payload.
 */
package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.PictureResult;

class CustomFeedbackPictureResultToken extends TypeToken<CommonResultData<PictureResult>> {
  final CustomFeedbackActivity activity;

  CustomFeedbackPictureResultToken(CustomFeedbackActivity activity) {
    this.activity = activity;
  }
}
