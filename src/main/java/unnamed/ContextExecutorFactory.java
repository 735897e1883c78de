/*
 * Builds a new ScheduledTaskRunner on every get call from a settings store, a scheduled executor
 * and a Context, each drawn from its own javax.inject Provider at that moment; the raw Provider
 * type makes get return Object, so callers must cast.
 */
package unnamed;
import javax.inject.Provider;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public final class ContextExecutorFactory implements Provider {
  public final Provider<SettingsStore2> settingsProvider;
  public final Provider<ScheduledExecutorService> executorProvider;
  public final Provider<Context> contextProvider;

  public ContextExecutorFactory(Provider<SettingsStore2> settingsProvider, Provider<ScheduledExecutorService> executorProvider, Provider<Context> contextProvider) {
    this.settingsProvider = settingsProvider;
    this.executorProvider = executorProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    return new ScheduledTaskRunner(this.settingsProvider.get(), this.executorProvider.get(), this.contextProvider.get());
  }
}
