/*
 * Gson type token for CommonResultData<ProductDetail>, so the generic argument is kept at runtime
 * when product detail responses are deserialized.
 */
package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.ProductDetail;

class TreasureDetailTypeToken extends TypeToken<CommonResultData<ProductDetail>> {

    final TreasureDetailActivity activity;

    TreasureDetailTypeToken(TreasureDetailActivity activity) {
        this.activity = activity;
    }
}
