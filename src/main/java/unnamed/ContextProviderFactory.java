/*
 * Builds a ContextualHelper from an injected Context and the current platform info held by
 * ServiceLocator.
 */
package unnamed;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

public final class ContextProviderFactory implements Factory {
    public final Provider<Context> contextProvider;
    public ContextProviderFactory(Provider<Context> preferencesResult) {
        contextProvider = preferencesResult;
    }
    @Override
    public final Object get() {
        Context context = this.contextProvider.get();
        ContextualHelper helper = new ContextualHelper(context, ServiceLocator.instance.platformInfo.current());
        Preconditions.checkNotNull(helper,"Cannot return null from a non-@Nullable @Provides method");
        return (ContextualHelper)helper;
    }
}
