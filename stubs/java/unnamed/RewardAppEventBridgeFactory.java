package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): a Dagger-generated factory of the SDK for RewardAppEventBridge. Members the copies use only. */
public class RewardAppEventBridgeFactory implements Factory {
    public static RewardAppEventBridgeFactory create(Provider<AppEventEmitter> a0, Provider<RewardEmitter> a1) {
        return null;
    }
    @Override
    public Object get() {
        return null;
    }
}
