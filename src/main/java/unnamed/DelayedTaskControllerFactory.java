/*
 * Dagger factory that builds a new DelayedTaskController on every get() call. It pulls one fresh
 * value each from the scheduler, time-source, runnable and executor providers. They are passed in
 * the same order as this factory's constructor arguments.
 */
package unnamed;
import javax.inject.Provider;
import dagger.internal.Factory;

import java.util.concurrent.Executor;

public final class DelayedTaskControllerFactory implements Factory {
    public final Provider<Executor> executorProvider;
    public final Provider<TimeSource> timeSourceProvider;
    public final Provider<TaskScheduler> schedulerProvider;
    public final Provider<Runnable> runnableProvider;

    public DelayedTaskControllerFactory(Provider<TaskScheduler> schedulerProvider, Provider<TimeSource> timeSourceProvider, Provider<Runnable> runnableProvider, Provider<Executor> executorProvider) {
        this.schedulerProvider = schedulerProvider;
        this.timeSourceProvider = timeSourceProvider;
        this.runnableProvider = runnableProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        // The argument order here must match DelayedTaskController's constructor; swapping
        // providers of different types would not compile, but a change to that constructor must be
        // mirrored here.
        return new DelayedTaskController(this.schedulerProvider.get(), this.timeSourceProvider.get(), this.runnableProvider.get(), this.executorProvider.get());
    }
}
