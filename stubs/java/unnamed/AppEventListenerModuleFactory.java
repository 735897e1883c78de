package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): a Dagger-generated factory of the SDK for AppEventListenerModule. Members the copies use only. */
public class AppEventListenerModuleFactory implements Factory {
    public static AppEventListenerModuleFactory create(AdViewModule a0, Provider<BridgeEventHandler> a1) {
        return null;
    }
    @Override
    public Object get() {
        return null;
    }
}
