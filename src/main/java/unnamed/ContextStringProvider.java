package unnamed;

import android.content.Context;

public final class ContextStringProvider implements Provider {
    public final Provider2<Context> contextProvider;
    public final Provider2<String> stringProvider;

    public ContextStringProvider(Provider2<Context> provider2, Provider2<String> provider22) {
        this.contextProvider = provider2;
        this.stringProvider = provider22;
    }

    /**
     * Both providers are queried on every call, and each call returns a new BundleProviderFactory.
     */
    @Override
    public final Object get() {
        Context context = this.contextProvider.get();
        String str = this.stringProvider.get();
        return new BundleProviderFactory(context, str);
    }
}
