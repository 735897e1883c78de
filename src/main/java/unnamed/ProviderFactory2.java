/*
 * Provider that builds a new ContextTaskRunner on each get, from the current task client and
 * context of its two providers.
 */
package unnamed;
import javax.inject.Provider;

import android.content.Context;

public final class ProviderFactory2 implements Provider {
    public final Provider<TaskClient> taskClientProvider;
    public final Provider<Context> contextProvider;

    public ProviderFactory2(Provider<TaskClient> taskClientProvider,
                            Provider<Context> contextProvider) {
        this.taskClientProvider = taskClientProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        // No caching: two get calls produce two separate runners.
        return new ContextTaskRunner(
                this.taskClientProvider.get(),
                this.contextProvider.get()
        );
    }
}
