/*
 * Keeps the type ArrayList<String> at runtime for Gson: a bare list of strings, with no
 * CommonResultData wrapper.
 */
package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class InterestsResultType extends TypeToken<ArrayList<String>> {
    final HobbyActivity activity;

    InterestsResultType(HobbyActivity activity) {
        this.activity = activity;
    }
}
