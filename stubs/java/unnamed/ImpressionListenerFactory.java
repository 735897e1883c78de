package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): AdMob Dagger factory. Members the copies use only. */
public class ImpressionListenerFactory implements Factory<Result<ImpressionItem>> {
    public ImpressionListenerFactory(PendingRequests a0, Provider<BannerState> a1) {
    }
    @Override
    public Result<ImpressionItem> get() {
        return null;
    }
}
