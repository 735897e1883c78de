package unnamed;

import android.content.Context;

public final class ContextProviderFactory implements ObjectFactory {
    public final Provider2<Context> contextProvider;
    public ContextProviderFactory(Provider2<Context> preferencesResult) {
        contextProvider = preferencesResult;
    }
    /**
     * Builds a new ContextualHelper on every call from the current context and platform info.
     * Nothing is cached here.
     */
    @Override
    public final Object get() {
        Context context = this.contextProvider.get();
        ContextualHelper helper = new ContextualHelper(context, ServiceLocator.instance.platformInfo.current());
        ArrayUtil.checkNotNull(helper,"Cannot return null from a non-@Nullable @Provides method");
        return (ContextualHelper)helper;
    }
}
