/*
 * Provider that asks SetModule.provideSet for a set built from a ConfigHolder3 and an Executor,
 * each fetched from its provider on every get.
 */
package unnamed;
import javax.inject.Provider;

import java.util.Set;
import java.util.concurrent.Executor;

@SuppressWarnings("cast")
public final class SetProviderFactory3 implements Provider {
  public final Provider<ConfigHolder3> dependency;
  public final Provider<Executor> executor;

  public SetProviderFactory3(SetModule module, Provider<ConfigHolder3> dependency, Provider<Executor> executor) {
    this.dependency = dependency;
    this.executor = executor;
  }

  @Override
  public final Object get() {
    Set set = SetModule.provideSet((ConfigHolder3) dependency.get(), executor.get());
    // A null set is rejected here with the message shown.
    NullChecks.checkNotNull(set, "Cannot return null from a non-@Nullable @Provides method");
    return set;
  }
}
