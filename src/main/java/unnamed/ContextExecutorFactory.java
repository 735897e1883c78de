package unnamed;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Each get() builds a new ScheduledTaskRunner from the current values of the three providers;
 * nothing is cached.
 */
public final class ContextExecutorFactory implements Provider {
  public final Provider2<SettingsStore2> settingsProvider;
  public final Provider2<ScheduledExecutorService> executorProvider;
  public final Provider2<Context> contextProvider;

  public ContextExecutorFactory(Provider2<SettingsStore2> settingsProvider, Provider2<ScheduledExecutorService> executorProvider, Provider2<Context> contextProvider) {
    this.settingsProvider = settingsProvider;
    this.executorProvider = executorProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    return new ScheduledTaskRunner(this.settingsProvider.get(), this.executorProvider.get(), this.contextProvider.get());
  }
}
