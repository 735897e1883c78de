package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): AdMob Dagger factory. Members the copies use only. */
public class ViewabilityCheckerFactory implements Factory {
    public ViewabilityCheckerFactory(Object a0, Provider<AdInfo> a1) {
    }
    @Override
    public Object get() {
        return null;
    }
}
