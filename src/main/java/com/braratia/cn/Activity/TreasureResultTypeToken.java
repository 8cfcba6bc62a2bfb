/*
 * Subclassing TypeToken with concrete type arguments lets Gson read
 * CommonResultData<ProductDetail> from the superclass at runtime; TreasureResultActivity passes
 * getType() to fromJson.
 */
package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.ProductDetail;

/** Keeps CommonResultData<ProductDetail> at runtime for the result page. */
class TreasureResultTypeToken extends TypeToken<CommonResultData<ProductDetail>> {
    final TreasureResultActivity activity;

    TreasureResultTypeToken(TreasureResultActivity activity) {
        this.activity = activity;
    }
}
