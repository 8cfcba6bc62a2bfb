package com.braratia.cn.Fragment;

import android.support.v4.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.Login;

/**
 * Lets Gson see the full type CommonResultData<Login>, which erasure would otherwise hide.
 */
class LoginResultType extends TypeToken<CommonResultData<Login>> {
    final Fragment fragment;

    LoginResultType(Fragment fragment) {
        this.fragment = fragment;
    }
}
