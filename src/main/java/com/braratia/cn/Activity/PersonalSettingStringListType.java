/*
 * Gson type token for ArrayList<String>, letting JSON arrays parse into a typed list of strings.
 */
package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class PersonalSettingStringListType extends TypeToken<ArrayList<String>> {
    final PersonalSettingActivity activity;

    PersonalSettingStringListType(PersonalSettingActivity activity) {
        this.activity = activity;
    }
}
