package unnamed;

import android.content.Context;

public final class ProviderFactory2 implements Provider {
    public final Provider2<TaskClient> taskClientProvider;
    public final Provider2<Context> contextProvider;

    public ProviderFactory2(Provider2<TaskClient> taskClientProvider,
                            Provider2<Context> contextProvider) {
        this.taskClientProvider = taskClientProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        // Each get() builds a new runner, fetching the task client and context at that moment.
        return new ContextTaskRunner(
                this.taskClientProvider.get(),
                this.contextProvider.get()
        );
    }
}
