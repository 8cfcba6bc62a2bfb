/*
 * Gives Gson the full generic type CommonResultData<ArrayList<String>>, so a response parses into
 * a typed list of strings.
 */
package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;

import java.util.ArrayList;

// to class MyNumberActivity
class MyNumberListTypeToken extends TypeToken<CommonResultData<ArrayList<String>>> {
  final MyNumberActivity activity;

  MyNumberListTypeToken(MyNumberActivity activity) {
    this.activity = activity;
  }
}
