package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): AdMob Dagger factory. Members the copies use only. */
public class MetadataListenerFactory implements Factory<Result<MetadataListener>> {
    public MetadataListenerFactory(Provider<MetadataSource> a0, Provider a1) {
    }
    @Override
    public Result<MetadataListener> get() {
        return null;
    }
}
