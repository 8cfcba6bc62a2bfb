package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.Login;

/**
 * The register reply on the code-register screen: CommonResultData<Login>.
 */
class LoginResultType2 extends TypeToken<CommonResultData<Login>> {
    final LoginActivity activity;

    LoginResultType2(LoginActivity activity) {
        this.activity = activity;
    }
}
