/*
 * Supplies advertising ID info as an asynchronous result, gated by a config flag. When the flag is
 * on, obtain() asks the ad client for ad info and maps it with AdInfoMapper on the executor. It
 * then bounds the wait with the configured millisecond timeout on the scheduler and routes any
 * Throwable to an AdIdFallback built around this provider. When the flag is off, it returns an
 * already-failed result. buildFallbackInfo() builds an AdIdInfo with no ad id and the
 * Settings.Secure android_id.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class AdvertisingIdProvider implements SignalSource<AdIdInfo> {
    public final ModuleApi adClient;
    public final Context context;
    public final ScheduledExecutorService scheduler;
    public final Executor executor;

    public AdvertisingIdProvider(ModuleApi adClient, Context context,
                                 ScheduledExecutorService scheduler, Executor executor) {
        this.adClient = adClient;
        this.context = context;
        this.scheduler = scheduler;
        this.executor = executor;
    }

    @Override
    public final FutureResult<AdIdInfo> obtain() {
        if (Flags.instance.config.get(ConfigKeys.AD_ID_QUERY_PARAM_ENABLED).booleanValue()) {
            // The cast requires adClient to be a ModuleImpl; any other ModuleApi throws
            // ClassCastException here.
            TimedTask adInfoTask = TimedTask.from(((ModuleImpl) adClient).fetchAdInfo(context))
                    .transform(AdInfoMapper.INSTANCE, executor);
            return ((TimedTask) CommonUtils.withTimeout(adInfoTask,
                    ((Long) Flags.instance.config.get(ConfigKeys.AD_ID_TIMEOUT_MS)).longValue(),
                    TimeUnit.MILLISECONDS, scheduler))
                    .catching(Throwable.class, new AdIdFallback(this), executor);
        } else {
            return new CompletedFutures.Failure<>(new Exception("Did not ad Ad ID into query param."));
        }
    }

    public final AdIdInfo buildFallbackInfo() {
        AvailabilityChecker googleApiAvailability = Flags.instance.availability;
        ContentResolver resolver = context.getContentResolver();
        // A null resolver gives a null android id instead of an exception.
        String androidId = resolver == null ? null : Settings.Secure.getString(resolver, "android_id");
        return new AdIdInfo(null, androidId);
    }
}
