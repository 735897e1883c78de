package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): AdMob Dagger factory. Members the copies use only. */
public class ViewabilityReporterFactory implements Factory {
    public ViewabilityReporterFactory(Provider<AdInfo> a0, Provider<Settings> a1, Provider a2) {
    }
    @Override
    public Object get() {
        return null;
    }
}
