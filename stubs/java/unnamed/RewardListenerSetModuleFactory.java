package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): a Dagger-generated factory of the SDK for RewardListenerSetModule. Members the copies use only. */
public class RewardListenerSetModuleFactory implements Factory {
    public static RewardListenerSetModuleFactory create(Provider<ClickTracker> a0) {
        return null;
    }
    @Override
    public Object get() {
        return null;
    }
}
