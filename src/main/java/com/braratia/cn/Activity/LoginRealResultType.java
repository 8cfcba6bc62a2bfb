/*
 * Passing getType() of an instance to Gson.fromJson builds the nested data as a Login instead of a
 * generic map.
 */
package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.Login;

/**
 * The login reply: CommonResultData<Login>.
 */
class LoginRealResultType extends TypeToken<CommonResultData<Login>> {
    /**
     * Stored only; the captured type is fixed by the class declaration.
     */
    final LoginRealActivity activity;

    LoginRealResultType(LoginRealActivity activity) {
        this.activity = activity;
    }
}
