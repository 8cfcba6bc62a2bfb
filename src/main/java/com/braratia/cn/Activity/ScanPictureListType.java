/*
 * Gson type token for ArrayList<PictureResult>, so a JSON array parses into typed picture entries.
 */
package com.braratia.cn.Activity;

import com.google.gson.reflect.TypeToken;
import com.braratia.cn.Model.PictureResult;

import java.util.ArrayList;

class ScanPictureListType extends TypeToken<ArrayList<PictureResult>> {
    final ScanPictureActivity activity;

    ScanPictureListType(ScanPictureActivity activity) {
        this.activity = activity;
    }
}
