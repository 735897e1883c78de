package unnamed;

import dagger.internal.Factory;
import java.util.Set;
import javax.inject.Provider;

import java.util.Set;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): AdMob Dagger factory. Members the copies use only. */
public class LifecycleListenersFactory implements Factory<Set<Result<LifecycleAction>>> {
    public LifecycleListenersFactory(StorageModule a0, Provider<AdState> a1) {
    }
    @Override
    public Set<Result<LifecycleAction>> get() {
        return null;
    }
}
