package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): AdMob Dagger factory. Members the copies use only. */
public class LifecycleListenerFactory implements Factory<Result<LifecycleAction>> {
    public LifecycleListenerFactory(Provider<Transport> a0, Provider a1) {
    }
    @Override
    public Result<LifecycleAction> get() {
        return null;
    }
}
