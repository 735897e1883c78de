package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): AdMob Dagger factory. Members the copies use only. */
public class ShowListenerModuleFactory implements Factory<Result<ShowListener>> {
    public ShowListenerModuleFactory(AdViewModule a0, Provider<ShowEventRelay> a1) {
    }
    @Override
    public Result<ShowListener> get() {
        return null;
    }
}
