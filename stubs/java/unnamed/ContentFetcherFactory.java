package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): a Dagger-generated factory of the SDK for ContentFetcher. Members the copies use only. */
public class ContentFetcherFactory implements Factory {
    public static ContentFetcherFactory create(ContentFetcherModule a0, Object a1, Object a2, Provider<RequestInfo> a3, Object a4) {
        return null;
    }
    @Override
    public Object get() {
        return null;
    }
}
