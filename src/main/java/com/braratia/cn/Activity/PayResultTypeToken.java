package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;

import java.util.ArrayList;

/** The join's reply: the numbers given, or for "1022" the gold still missing. */
class PayResultTypeToken extends TypeToken<CommonResultData<ArrayList>> {
    final ParticipateActivity activity;

    PayResultTypeToken(ParticipateActivity activity) {
        this.activity = activity;
    }
}
