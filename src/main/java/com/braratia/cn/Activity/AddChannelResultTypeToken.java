/*
 * Gives Gson the full generic type CommonResultData<Object>, which a plain class literal cannot
 * carry past erasure.
 */
package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;

// to class AddChannelActivity
class AddChannelResultTypeToken extends TypeToken<CommonResultData<Object>> {
  final AddChannelActivity activity;

  AddChannelResultTypeToken(AddChannelActivity activity) {
    this.activity = activity;
  }
}
