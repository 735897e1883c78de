package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): AdMob Dagger factory. Members the copies use only. */
public class VideoEventEmitterFactory implements Factory {
    public VideoEventEmitterFactory(Provider a0) {
    }
    @Override
    public Object get() {
        return null;
    }
}
