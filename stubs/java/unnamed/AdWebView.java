package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): ads WebView: contentHeight, requestLayout(), getAdWebViewClient(), loadUrl(). Members the copies use only. */
public class AdWebView {
    public int contentHeight;
    public Object requestLayout() {
        return null;
    }
    public AdWebViewClient getAdWebViewClient() {
        return null;
    }
    public Object loadUrl(String a0) {
        return null;
    }
    public static class AdWebViewClient {
        public BooleanCallback loadListener;

        public void setLoadListener(BooleanCallback listener) {
            this.loadListener = listener;
        }
    }
}
