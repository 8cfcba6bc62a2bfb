package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.Login;

/**
 * The password-reset reply, which logs the user in: CommonResultData<Login>.
 */
class LoginResultType extends TypeToken<CommonResultData<Login>> {
    final ForgetPasswordActivity activity;

    LoginResultType(ForgetPasswordActivity activity) {
        this.activity = activity;
    }
}
