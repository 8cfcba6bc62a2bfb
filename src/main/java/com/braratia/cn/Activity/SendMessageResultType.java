package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;

/**
 * The send-code reply on the reset screen; only its status is read.
 */
class SendMessageResultType extends TypeToken<CommonResultData<Object>> {
    final ForgetPasswordActivity activity;

    SendMessageResultType(ForgetPasswordActivity activity) {
        this.activity = activity;
    }
}
