/*
 * Message handler that reads a height string from a message map and parses it. When the result
 * differs from the web view's stored content height, it stores the new value and requests a new
 * layout.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

/**
 * Listener for web view height changes.
 */
public final class WebViewHeightListener implements MessageHandler {
    public final ContentWebView webView;

    public WebViewHeightListener(ContentWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onMessage(Object source, Map map) {
        String height;
        ContentWebView webView = this.webView;
        // A null map, or a missing or empty height entry, is ignored.
        if (map != null && !TextUtils.isEmpty(height = (String) map.get("height"))) {
            try {
                // A non-numeric height throws NumberFormatException, which is caught and logged,
                // and the stored height stays unchanged. The web view is the lock for
                // contentHeight, and layout is requested only on a real change; for example, 480
                // after 480 does nothing.
                int h = Integer.parseInt(height);
                synchronized (webView) {
                    if (webView.contentHeight != h) {
                        webView.contentHeight = h;
                        webView.requestLayout();
                    }
                }
            } catch (Exception e) {
                ArrayUtil.logError("Exception occurred while getting webview content height", e);
            }
        }
    }
}
