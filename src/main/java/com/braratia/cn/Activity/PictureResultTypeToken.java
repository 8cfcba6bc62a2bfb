/*
 * Gives Gson the full generic type CommonResultData<PictureResult>, so a response parses with a
 * typed PictureResult payload.
 */
package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.PictureResult;

// to class MyCommentActivity
class PictureResultTypeToken extends TypeToken<CommonResultData<PictureResult>> {
  final MyCommentActivity activity;

  PictureResultTypeToken(MyCommentActivity activity) {
    this.activity = activity;
  }
}
