package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): AdMob Dagger factory. Members the copies use only. */
public class ContextualListenerFactory implements Factory<Result<ContextualItem>> {
    public ContextualListenerFactory(Provider<Transport> a0, Provider a1) {
    }
    @Override
    public Result<ContextualItem> get() {
        return null;
    }
}
