package unnamed;

import android.view.View;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): a Dagger-generated factory of the SDK for WebViewEventHandler. Members the copies use only. */
public class WebViewEventHandlerFactory implements Factory {
    public static WebViewEventHandlerFactory create(Provider<AdWebView> a0, Object a1, Object a2, Provider<View> a3, Object a4) {
        return null;
    }
    @Override
    public Object get() {
        return null;
    }
}
