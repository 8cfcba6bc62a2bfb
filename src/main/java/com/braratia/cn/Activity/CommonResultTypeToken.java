package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;

/** The address reply carries only its status. */
class CommonResultTypeToken extends TypeToken<CommonResultData<Object>> {
    final AddAddressActivity activity;

    CommonResultTypeToken(AddAddressActivity activity) {
        this.activity = activity;
    }
}
