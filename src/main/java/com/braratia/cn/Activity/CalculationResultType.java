/*
 * Its getType() gives the calculation detail screen the generic type with CalculationResult nested
 * inside, which a plain class literal cannot express.
 */
package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CalculationResult;
import com.braratia.cn.Model.CommonResultData;

/** Keeps CommonResultData<CalculationResult> at runtime for Gson. */
class CalculationResultType extends TypeToken<CommonResultData<CalculationResult>> {
    final CalculationDetailActivity activity;

    CalculationResultType(CalculationDetailActivity activity) {
        this.activity = activity;
    }
}
