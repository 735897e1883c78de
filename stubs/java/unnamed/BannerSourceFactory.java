package unnamed;

import dagger.internal.Factory;
import java.util.Set;
import javax.inject.Provider;

import java.util.Set;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): AdMob Dagger factory. Members the copies use only. */
public class BannerSourceFactory implements Factory {
    public BannerSourceFactory(Provider<Set<Result<ResultItem>>> a0) {
    }
    @Override
    public Object get() {
        return null;
    }
}
