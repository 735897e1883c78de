package com.us.imp.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;

/** The ad SDK's in-app browser view (MarketAppWebActivity). */
public class WebViewEx extends BaseWebView {
    public WebViewEx(Context context) {
        super(context);
    }

    public WebViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Page zoom and caching for the landing pages shown here. */
    public void setup() {
        WebSettings settings = getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }
}
