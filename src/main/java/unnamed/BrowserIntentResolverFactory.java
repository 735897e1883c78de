/*
 * Dagger factory that builds a new BrowserIntentResolver on every get() call, using the current
 * values from the task-client and context providers.
 */
package unnamed;
import javax.inject.Provider;
import dagger.internal.Factory;

import android.content.Context;

public final class BrowserIntentResolverFactory implements Factory {
    public final Provider<Context> contextProvider;
    public final Provider<TaskClient> taskClientProvider;

    public BrowserIntentResolverFactory(Provider<TaskClient> taskClientProvider, Provider<Context> contextProvider) {
        this.taskClientProvider = taskClientProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        // Both providers are queried again on each call, so two get() calls give two separate
        // resolvers.
        return new BrowserIntentResolver(this.taskClientProvider.get(), this.contextProvider.get());
    }
}
