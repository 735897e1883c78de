/*
 * Provider that builds a new BundleProviderFactory on every get() from the context and string
 * supplied by its two wrapped providers.
 */
package unnamed;
import javax.inject.Provider;

import android.content.Context;

public final class ContextStringProvider implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<String> stringProvider;

    public ContextStringProvider(Provider<Context> provider2, Provider<String> provider22) {
        this.contextProvider = provider2;
        this.stringProvider = provider22;
    }

    @Override
    public final Object get() {
        // Both inner providers are queried on every call, so nothing is cached here.
        Context context = this.contextProvider.get();
        String str = this.stringProvider.get();
        return new BundleProviderFactory(context, str);
    }
}
