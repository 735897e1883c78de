package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): a Dagger-generated factory of the SDK for AdState. Members the copies use only. */
public class AdStateFactory implements Factory {
    public static AdStateFactory create(Provider<RequestInfo> a0, Provider<Identity> a1, Provider<Monitor> a2) {
        return null;
    }
    @Override
    public Object get() {
        return null;
    }
}
