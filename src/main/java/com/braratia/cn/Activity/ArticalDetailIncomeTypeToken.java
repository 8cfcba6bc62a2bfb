/*
 * Gson type token for CommonResultData<MyIncome>, keeping the generic argument available at
 * runtime so income responses can be deserialized.
 */
package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.MyIncome;

class ArticalDetailIncomeTypeToken extends TypeToken<CommonResultData<MyIncome>> {

    final ArticalDetailActivity activity;

    ArticalDetailIncomeTypeToken(ArticalDetailActivity activity) {
        this.activity = activity;
    }
}
