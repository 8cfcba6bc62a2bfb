package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;

/**
 * The send-code reply on the code-register screen; only its status is read.
 */
class CodeResultType extends TypeToken<CommonResultData<Object>> {
    final LoginActivity activity;

    CodeResultType(LoginActivity activity) {
        this.activity = activity;
    }
}
