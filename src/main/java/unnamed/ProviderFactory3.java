/*
 * Dagger factory that builds a ReportSender from four injected providers and wraps it, together
 * with the shared ExecutorPool, in a Result. Each get() call pulls current values from the
 * Context, AppConfig, RequestInfo and ConfigSource providers, in constructor-argument order, and
 * constructs a new sender. No instance is cached between calls.
 */
package unnamed;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

public final class ProviderFactory3 implements Factory
{
    public final SenderModule module;
    public final Provider<Context> contextProvider;
    /**
     * Despite its name, this supplies the AppConfig passed as ReportSender's second argument.
     */
    public final Provider<AppConfig> clockProvider;
    public final Provider<RequestInfo> settingsProvider;
    public final Provider<ConfigSource> storeProvider;
    
    public ProviderFactory3(final SenderModule module, final Provider<Context> contextProvider, final Provider<AppConfig> clockProvider, final Provider<RequestInfo> settingsProvider, final Provider<ConfigSource> storeProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.clockProvider = clockProvider;
        this.settingsProvider = settingsProvider;
        this.storeProvider = storeProvider;
    }
    
    @Override
    public final Object get() {
        final Context context = this.contextProvider.get();
        final AppConfig appConfig = this.clockProvider.get();
        final RequestInfo requestInfo = this.settingsProvider.get();
        final ConfigSource session = this.storeProvider.get();
        final Result<ReportSender> result = new Result<ReportSender>(new ReportSender(context, appConfig, requestInfo, session), ExecutorPool.shared);
        // The Result here is a freshly constructed object and so is never null; the check keeps
        // Dagger's contract for non-nullable provides methods.
        Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
