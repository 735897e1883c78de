/*
 * Dagger factory that contributes a one-element set. On each get() call it takes a
 * ListenerComponent from the provider and wraps it in a Result paired with the TaskExecutors
 * default executor. Collections.singleton never returns null, so the precondition check always
 * passes.
 */
package unnamed;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import dagger.internal.Factory;

import java.util.Collections;
import java.util.Set;

public final class ModuleSetFactory implements Factory {

    public final ComponentModule module;
    public final Provider<ListenerComponent> compileTimeBorderInsetProvider;

    public ModuleSetFactory(ComponentModule module,
                             Provider<ListenerComponent> compileTimeBorderInsetProvider) {
        this.module = module;
        this.compileTimeBorderInsetProvider = compileTimeBorderInsetProvider;
    }

    @Override
    public final Object get() {
        ListenerComponent compileTimeBorderInset = compileTimeBorderInsetProvider.get();
        Set set = Collections.singleton(
                new Result<>(compileTimeBorderInset, TaskExecutors.defaultExecutor));
        Preconditions.checkNotNull(set, "Cannot return null from a non-@Nullable @Provides method");
        return set;
    }
}
