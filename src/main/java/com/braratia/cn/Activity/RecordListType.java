/*
 * Gson type token preserving CommonResultData<RecordList<Record>> at runtime so paged record
 * responses parse into typed records.
 */
package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.CommonResultData;
import com.braratia.cn.Model.Record;
import com.braratia.cn.Model.RecordList;

class RecordListType extends TypeToken<CommonResultData<RecordList<Record>>> {
    final RecordActivity activity;

    RecordListType(RecordActivity activity) {
        this.activity = activity;
    }
}
