/*
 * Handles page events for LoanFragment's WebView.
 */
package com.braratia.cn.Fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the channel page's links inside the tab's WebView.
 */
class PageWebViewClient extends WebViewClient {
    final LoanFragment fragment;

    PageWebViewClient(LoanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets this WebView load the link itself.
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs on every finished page, ending the fragment's loading dialog.
        fragment.dismissDialog();
    }
}
