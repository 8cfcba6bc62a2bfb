package com.braratia.cn.Controller;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;

    public PrefsStore(Context context, String str) {
        this.prefs = context.getSharedPreferences(str, 0);
        this.editor = this.prefs.edit();
    }

    public String getContent() {
        return this.prefs.getString("content", "");
    }

    public void setContent(String str) {
        this.editor.clear();
        this.editor.putString("content", str);
        this.editor.commit();
    }
}
