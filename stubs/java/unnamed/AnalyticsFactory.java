package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): AdMob Dagger factory. Members the copies use only. */
public class AnalyticsFactory implements Factory {
    public AnalyticsFactory(Provider<SessionClock> a0, Provider<AdSettings> a1, Provider a2) {
    }
    @Override
    public Object get() {
        return null;
    }
}
