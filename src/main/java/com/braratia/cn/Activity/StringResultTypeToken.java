/*
 * Gives Gson the generic type CommonResultData<String>, so a response parses with a String
 * payload.
 */
package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;

// to class MyCommentActivity
class StringResultTypeToken extends TypeToken<CommonResultData<String>> {
  final MyCommentActivity activity;

  StringResultTypeToken(MyCommentActivity activity) {
    this.activity = activity;
  }
}
