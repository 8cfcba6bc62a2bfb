/*
 * Gson type token keeping CommonResultData<Boolean> at runtime so boolean result responses parse
 * correctly.
 */
package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;

class SplashBooleanType extends TypeToken<CommonResultData<Boolean>> {
    final SplashActivity activity;

    SplashBooleanType(SplashActivity activity) {
        this.activity = activity;
    }
}
