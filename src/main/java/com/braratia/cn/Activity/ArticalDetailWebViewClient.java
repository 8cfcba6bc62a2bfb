package com.braratia.cn.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.braratia.cn.Controller.LogUtil;
import com.braratia.cn.Controller.AppUtil;

import java.net.URISyntaxException;

class ArticalDetailWebViewClient extends WebViewClient {

    final ArticalDetailActivity activity;

    ArticalDetailWebViewClient(ArticalDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        LogUtil.logDebug("ArticalDetailActivity onReceivedError====","error="+error.toString());
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        super.onReceivedHttpAuthRequest(view, handler, host, realm);
        LogUtil.logDebug("ArticalDetailActivity onReceivedSslError====","host="+host+",realm="+realm);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The base implementation cancels the load, so a page with a certificate error does not
        // continue.
        super.onReceivedSslError(view, handler, error);
        LogUtil.logDebug("ArticalDetailActivity onReceivedSslError====","error="+error.toString());
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        LogUtil.logDebug("ArticalDetailActivity onLoadResource====","url="+url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // countdown is only built in shouldOverrideUrlLoading, so a page that finishes while none
        // exists starts no timer.
        if (activity.countdown != null) {
            activity.countdown.start();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        LogUtil.logDebug("ArticalDetailActivity url=", url);
        boolean override = false;
        try {
            if (url.startsWith("intent://")) {
                LogUtil.logDebug("ArticalDetailActivity intent:// test", "");
                try {
                    Intent intent = Intent.parseUri(url,
                            Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    activity.startActivityIfNeeded(intent, -1);
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            } else if (url.startsWith("http://") || url.startsWith("https://")) {

                LogUtil.logDebug("ArticalDetailActivity http: test", "");
                view.loadUrl(url);
                // 已经继续处理过，这里不需要再处理了
                override = true;
                // A repeat of the current URL, such as a reload, leaves the running countdown and
                // the article id untouched.
                if (!url.equals(activity.currentUrl)) {
                    // 先关闭原来未执行完的计时器
                    if (activity.countdown != null) {
                        activity.countdown.cancel();
                        activity.countdown = null;
                    }
                    // Takes the text between aid= and the next &, e.g. ...?aid=42&x=1 gives 42. A
                    // URL ending in aid= throws, and the catch returns true.
                    if (url.contains("aid=")) {
                        String[] result = url.split("aid=");
                        activity.articleId = result[1];
                        result = result[1].split("&");
                        activity.articleId = result[0];
                    }
                    // duration is read as whole seconds: "30" gives a 30000 ms countdown that
                    // ticks every 1000 ms. Without duration or login data, a fixed 2000 ms
                    // countdown is used and loggedIn is false. A non-numeric duration throws, the
                    // catch returns true, and countdown stays null.
                    if (!AppUtil.isEmpty(activity.duration) && !AppUtil.isEmpty(activity.loginJson)) {
                        activity.loggedIn = true;
                        activity.countdown = activity.new Countdown((Long.parseLong(activity.duration) * 1000), 1000);
                    } else {
                        activity.loggedIn = false;
                        activity.countdown = activity.new Countdown(2000, 1000);
                    }
                    activity.currentUrl = url;
                }
            } else {
                // Any other scheme, such as mailto:, is handed to ACTION_VIEW and the activity
                // finishes. If no app can handle it, startActivity throws and the catch returns
                // false, leaving the load to the WebView.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse(url));
                activity.startActivity(intent);
                activity.finish();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return override;
        }
    }
}
