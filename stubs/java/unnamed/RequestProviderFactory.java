package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): a Dagger-generated factory of the SDK for RequestProvider. Members the copies use only. */
public class RequestProviderFactory implements Factory {
    public static RequestProviderFactory create(Provider<ImpressionEmitter> a0, Provider<RequestInfo> a1) {
        return null;
    }
    @Override
    public Object get() {
        return null;
    }
}
