package com.braratia.cn.Fragment;

import android.support.v4.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.BalanceResult;

/**
 * Lets Gson see the full type CommonResultData<BalanceResult>, which erasure would otherwise hide.
 */
class BalanceResultType extends TypeToken<CommonResultData<BalanceResult>> {
    final Fragment fragment;

    BalanceResultType(Fragment fragment) {
        this.fragment = fragment;
    }
}
