package com.braratia.cn.View;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The article WebView. refreshContent scrolls it to the end of the loaded page (the detail screen
 * asks for this when it is opened with "WebViewBottom").
 */
public class BottomWebView extends WebView {

    public BottomWebView(Context context) {
        super(context);
    }

    public BottomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void refreshContent() {
        int bottom = (int) (getContentHeight() * getScale()) - getHeight();
        scrollTo(getScrollX(), Math.max(0, bottom));
    }
}
