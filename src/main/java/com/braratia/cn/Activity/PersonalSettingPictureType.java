/*
 * Gson type token keeping the generic CommonResultData<PictureResult> type at runtime so picture
 * responses parse into typed objects.
 */
package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.PictureResult;

class PersonalSettingPictureType extends TypeToken<CommonResultData<PictureResult>> {
    final PersonalSettingActivity activity;

    PersonalSettingPictureType(PersonalSettingActivity activity) {
        this.activity = activity;
    }
}
