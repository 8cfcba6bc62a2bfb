/*
 * Gson type token capturing CommonResultData<ArrayList<Treasure>>, so parsing keeps the generic
 * element type that erasure would otherwise lose.
 */
package com.braratia.cn.Fragment;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.Treasure;

import java.util.ArrayList;

class GoldCoinTreasureListToken extends TypeToken<CommonResultData<ArrayList<Treasure>>> {
    final GoldCoinFragment fragment;

    GoldCoinTreasureListToken(GoldCoinFragment fragment) {
        this.fragment = fragment;
    }
}
