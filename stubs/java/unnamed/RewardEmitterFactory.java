package unnamed;

import dagger.internal.Factory;
import java.util.Set;
import javax.inject.Provider;

import java.util.Set;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): a Dagger-generated factory of the SDK for RewardEmitter. Members the copies use only. */
public class RewardEmitterFactory implements Factory {
    public static RewardEmitterFactory create(Provider<Set<Result<RewardListener>>> a0) {
        return null;
    }
    @Override
    public Object get() {
        return null;
    }
}
