/*
 * Gson type token for CommonResultData<String>, which keeps the generic argument available at
 * runtime for deserialization.
 */
package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;

class AddValueTypeToken extends TypeToken<CommonResultData<String>> {

    final AddValueActivity activity;

    AddValueTypeToken(AddValueActivity activity) {
        this.activity = activity;
    }
}
