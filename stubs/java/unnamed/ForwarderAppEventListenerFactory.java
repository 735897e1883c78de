package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): AdMob Dagger factory. Members the copies use only. */
public class ForwarderAppEventListenerFactory implements Factory<Result<AppEventListener>> {
    public ForwarderAppEventListenerFactory(EventForwarderModule a0, Provider<EventForwarder> a1) {
    }
    @Override
    public Result<AppEventListener> get() {
        return null;
    }
}
