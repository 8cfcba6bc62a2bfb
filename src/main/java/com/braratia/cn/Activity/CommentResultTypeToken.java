/*
 * Gives Gson the full generic type CommonResultData<Comment>, so a response body parses with a
 * typed Comment payload.
 */
package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.Comment;
import com.braratia.cn.Model.CommonResultData;

// to class MyCommentActivity
class CommentResultTypeToken extends TypeToken<CommonResultData<Comment>> {
  final MyCommentActivity activity;

  CommentResultTypeToken(MyCommentActivity activity) {
    this.activity = activity;
  }
}
