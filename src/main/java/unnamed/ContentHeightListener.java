/*
 * Takes a web view event with a "height" parameter and stores it as the web view's content height.
 * A new layout is requested only when the value changes.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

public final class ContentHeightListener implements EventHandler {
    public final AdWebView webView;

    public ContentHeightListener(AdWebView webView) {
        super();
        this.webView = webView;
    }

    @Override
    public final void handleEvent(Object source, Map params) {
        WebViewEventSource eventSource = (WebViewEventSource) source;
        if(params != null) {
            String heightValue = (String) params.get("height");
            // Null params, or a missing or empty height, leave the stored height as it is.
            if(TextUtils.isEmpty(heightValue)) {
                return;
            }

            try {
                int height = Integer.parseInt(heightValue);
                // The compare and the write happen under the web view's own lock; "480" against a
                // stored 480 requests no layout.
                synchronized(this.webView) {
                    if(this.webView.contentHeight != height) {
                        this.webView.contentHeight = height;
                        this.webView.requestLayout();
                    }

                    return;
                }
            }
            catch(Exception e) {
                Logger.logException("Exception occurred while getting webview content height", e);
                return;
            }
        }
    }
}
