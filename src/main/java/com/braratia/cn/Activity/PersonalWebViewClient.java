package com.braratia.cn.Activity;

import android.webkit.WebViewClient;

/** Keeps the personal info page's links inside PersonalInfoActivity's WebView. */
class PersonalWebViewClient extends WebViewClient {
    final PersonalInfoActivity activity;

    PersonalWebViewClient(PersonalInfoActivity activity) {
        this.activity = activity;
    }
}
