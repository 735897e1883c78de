package unnamed;

import android.content.Context;

/**
 * Builds a new ReportSender from the current values of the four providers on every get().
 */
public final class ProviderFactory3 implements b93
{
    public final SenderModule module;
    public final Provider2<Context> contextProvider;
    public final Provider2<AppConfig> clockProvider;
    public final Provider2<RequestInfo> settingsProvider;
    public final Provider2<ConfigSource> storeProvider;
    
    public ProviderFactory3(final SenderModule module, final Provider2<Context> contextProvider, final Provider2<AppConfig> clockProvider, final Provider2<RequestInfo> settingsProvider, final Provider2<ConfigSource> storeProvider) {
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
        // The result is tied to the shared executor pool.
        final Result<ReportSender> result = new Result<ReportSender>(new ReportSender(context, appConfig, requestInfo, session), ExecutorPool.shared);
        // Follows the dependency-injection rule that a method not marked @Nullable may not return
        // null.
        ArrayUtil.requireNonNull(result, "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }
}
