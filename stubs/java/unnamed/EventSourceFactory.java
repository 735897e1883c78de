package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): AdMob Dagger factory. Members the copies use only. */
public class EventSourceFactory implements Factory<EventSource> {
    public EventSourceFactory(Provider<RequestInfo> a0, Provider<String> a1) {
    }
    @Override
    public EventSource get() {
        return null;
    }
}
