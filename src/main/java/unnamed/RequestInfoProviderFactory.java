/*
 * Injection factory that hands out the RequestInfo held by an AdRequestModule; get and the static
 * provideRequestInfo both return that same field.
 */
package unnamed;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RequestInfoProviderFactory implements Factory {
    public final AdRequestModule provider;

    public RequestInfoProviderFactory(AdRequestModule moduleProvider) {
        this.provider = moduleProvider;
    }

    public static RequestInfo provideRequestInfo(AdRequestModule moduleProvider) {
        RequestInfo requestInfo = moduleProvider.requestInfo;
        // A null requestInfo fails here with a NullPointerException instead of being injected.
        Preconditions.checkNotNull(requestInfo, "Cannot return null from a non-@Nullable @Provides method");
        return requestInfo;
    }

    @Override
    public final Object get() {
        return provideRequestInfo(this.provider);
    }

}
