package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

// to class MyCommentActivity
class StringListTypeToken extends TypeToken<ArrayList<String>> {
  /**
   * Captures ArrayList<String> as a runtime Type for Gson, which erasure would drop.
   */
  final MyCommentActivity activity;

  StringListTypeToken(MyCommentActivity activity) {
    this.activity = activity;
  }
}
