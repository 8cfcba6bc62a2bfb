package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.PictureResult;

/**
 * Keeps CommonResultData<PictureResult> at runtime so Gson can parse upload responses.
 */
class EditTopicPictureResultToken extends TypeToken<CommonResultData<PictureResult>> {
  final EditTopicActivity activity;

  EditTopicPictureResultToken(EditTopicActivity activity) {
    this.activity = activity;
  }
}
