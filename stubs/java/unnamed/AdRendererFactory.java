package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): a Dagger-generated factory of the SDK for AdRenderer. Members the copies use only. */
public class AdRendererFactory implements Factory {
    public static AdRendererFactory create(Provider<LoadEmitter> a0, Provider<ResultItemEmitter> a1, Object a2, Provider<AppEventEmitter> a3, Object a4, Object a5, Provider<ActivityStateEmitter> a6, Provider<ViewabilityManager> a7, Provider<ContentService> a8, Provider<ClickEmitter> a9, Provider<ContentFetcher> a10, Object a11, Provider<OverlayEmitter> a12) {
        return null;
    }
    @Override
    public Object get() {
        return null;
    }
}
