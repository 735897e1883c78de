/*
 * Dagger factory that builds a new ContextService on each get() call. The service gets an
 * AuthContext, a TaskClient and an Android Context, each fetched from its provider at that moment.
 * Nothing is cached here, so any reuse of these dependencies depends on the providers.
 */
package unnamed;
import javax.inject.Provider;
import dagger.internal.Factory;

import android.content.Context;

public final class ServiceFactory2 implements Factory {

    public final Provider<AuthContext> accessTokenFetchingAuthContextProvider;
    public final Provider<TaskClient> godEyeClientProvider;
    public final Provider<Context> contextProvider;


    public ServiceFactory2(Provider<AuthContext> accessTokenFetchingAuthContextProvider,
                           Provider<TaskClient> godEyeClientProvider,
                           Provider<Context> androidContextProvider) {
        this.accessTokenFetchingAuthContextProvider = accessTokenFetchingAuthContextProvider;
        this.godEyeClientProvider = godEyeClientProvider;
        this.contextProvider = androidContextProvider;
    }

    @Override
    public final Object get() {
        return new ContextService(accessTokenFetchingAuthContextProvider.get(),
                godEyeClientProvider.get(),
                contextProvider.get());
    }
}
