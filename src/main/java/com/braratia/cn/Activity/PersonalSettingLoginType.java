/*
 * Gson type token for CommonResultData<Login>; subclassing keeps the generic Login argument
 * available at runtime for parsing responses.
 */
package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.Login;

class PersonalSettingLoginType extends TypeToken<CommonResultData<Login>> {
    final PersonalSettingActivity activity;

    PersonalSettingLoginType(PersonalSettingActivity activity) {
        this.activity = activity;
    }
}
