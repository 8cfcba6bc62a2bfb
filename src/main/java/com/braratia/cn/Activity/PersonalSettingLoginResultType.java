/*
 * Gson type token capturing CommonResultData<Login>, so a response parses with its generic Login
 * payload rather than an untyped map.
 */
package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.Login;

class PersonalSettingLoginResultType extends TypeToken<CommonResultData<Login>> {
    final PersonalSettingActivity activity;

    PersonalSettingLoginResultType(PersonalSettingActivity activity) {
        this.activity = activity;
    }
}
