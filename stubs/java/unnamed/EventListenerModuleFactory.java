package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): a Dagger-generated factory of the SDK for EventListenerModule. Members the copies use only. */
public class EventListenerModuleFactory implements Factory {
    public static EventListenerModuleFactory create(AdViewModule a0, Provider<WebViewEventHandler> a1, Provider a2) {
        return null;
    }
    @Override
    public Object get() {
        return null;
    }
}
