/*
 * Forwards the WebView's load progress and received titles to the activity, which redraws its
 * progress and title views.
 */
package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.us.imp.webview.MarketAppWebActivity;

/** Progress and title of MarketAppWebActivity's page. */
public class AppWebChromeClient extends WebChromeClient {
    public final MarketAppWebActivity activity;

    public AppWebChromeClient(MarketAppWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.updateProgress(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // The title is stored before the views update, so they read the new value.
        activity.title = title;
        activity.updateTitleViews();
    }
}
