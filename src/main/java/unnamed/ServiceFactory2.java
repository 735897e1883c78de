package unnamed;

import android.content.Context;

/**
 * Builds a new ContextService on each get(), reading all three providers at call time.
 */
public final class ServiceFactory2 implements BindingFactory {

    public final BindingSource<AuthContext> accessTokenFetchingAuthContextProvider;
    public final BindingSource<TaskClient> godEyeClientProvider;
    public final BindingSource<Context> contextProvider;


    public ServiceFactory2(BindingSource<AuthContext> accessTokenFetchingAuthContextProvider,
                           BindingSource<TaskClient> godEyeClientProvider,
                           BindingSource<Context> androidContextProvider) {
        this.accessTokenFetchingAuthContextProvider = accessTokenFetchingAuthContextProvider;
        this.godEyeClientProvider = godEyeClientProvider;
        this.contextProvider = androidContextProvider;
    }

    @Override
    public final Object get() {
        // The argument order must match the ContextService constructor: auth context, task client,
        // context.
        return new ContextService(accessTokenFetchingAuthContextProvider.get(),
                godEyeClientProvider.get(),
                contextProvider.get());
    }
}
