/*
 * Gson type token for CommonResultData<Login>, keeping the generic Login payload type for parsing
 * responses.
 */
package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.Login;

class RegisterLoginType extends TypeToken<CommonResultData<Login>> {
    final RegisterActivity activity;

    RegisterLoginType(RegisterActivity activity) {
        this.activity = activity;
    }
}
