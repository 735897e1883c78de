/*
 * Dagger factory that creates a new TaskClientSignal on every get, wrapping the TaskClient the
 * injected provider returns at that moment.
 */
package unnamed;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class TaskClientSignalProvider implements Factory {
    public final Provider<TaskClient> provider;

    public TaskClientSignalProvider(Provider<TaskClient> provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        return new TaskClientSignal(this.provider.get());
    }
}
