/*
 * Hands URL routing, load start and load finish from the WebView to the activity.
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.us.imp.webview.MarketAppWebActivity;

/** Page events of MarketAppWebActivity: app/market links leave the page, loading shows a spinner. */
public class AppWebViewClient extends WebViewClient {
    public final MarketAppWebActivity activity;

    public AppWebViewClient(MarketAppWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true stops the WebView from loading the URL itself, so the activity decides
        // where each link goes.
        return activity.shouldOverrideUrl(url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        activity.showLoading();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.dismissLoading();
        // Title views are refreshed again once the page has finished.
        activity.updateTitleViews();
    }
}
