package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): AdMob Dagger factory. Members the copies use only. */
public class AdEventCoordinatorFactory implements Factory {
    public AdEventCoordinatorFactory(Provider<LoadEmitter> a0, Provider<ImpressionEmitter> a1, Provider<ResultItemEmitter> a2, Provider<LifecycleEmitter> a3, Provider<FailureEmitter> a4, Object a5, Provider<VideoEventEmitter> a6, Provider<AppEventEmitter> a7, Provider<ShowEmitter> a8) {
    }
    @Override
    public Object get() {
        return null;
    }
}
