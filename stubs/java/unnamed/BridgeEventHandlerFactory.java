package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): a Dagger-generated factory of the SDK for BridgeEventHandler. Members the copies use only. */
public class BridgeEventHandlerFactory implements Factory {
    public static BridgeEventHandlerFactory create(Object a0, Provider<WebViewBridge> a1, Provider<RequestInfo> a2, Object a3, Object a4) {
        return null;
    }
    @Override
    public Object get() {
        return null;
    }
}
