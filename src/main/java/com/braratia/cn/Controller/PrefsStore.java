/*
 * Holds one string per SharedPreferences file under the key "content"; the file name passed in
 * chooses which value, for example "UUID", "PreUrl" or "ParamsConfig".
 */
package com.braratia.cn.Controller;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;

    public PrefsStore(Context context, String name) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.editor = this.prefs.edit();
    }

    public String getContent() {
        return this.prefs.getString("content", "");
    }

    public void setContent(String content) {
        // Clearing first leaves only this key in the file after each write; commit writes
        // synchronously, and its boolean result is ignored.
        this.editor.clear();
        this.editor.putString("content", content);
        this.editor.commit();
    }
}
