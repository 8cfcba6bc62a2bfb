package com.braratia.cn.Activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of the invite rule page inside its WebView.
 */
class InviteWebViewClient extends WebViewClient {
  final InviteFriendsActivity activity;

  InviteWebViewClient(InviteFriendsActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    view.loadUrl(url);
    return true;
  }
}
