package com.us.imp.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** WebView of the ad SDK's pages: no file access, no saved passwords. */
public class BaseWebView extends WebView {
    public BaseWebView(Context context) {
        super(context);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        getSettings().setAllowFileAccess(false);
        getSettings().setSavePassword(false);
    }
}
