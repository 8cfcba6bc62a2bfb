/*
 * Gson type token for CommonResultData<IfLogin>, letting the splash screen parse its login-state
 * response into a typed object.
 */
package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.IfLogin;

class SplashIfLoginType extends TypeToken<CommonResultData<IfLogin>> {
    final SplashActivity activity;

    SplashIfLoginType(SplashActivity activity) {
        this.activity = activity;
    }
}
