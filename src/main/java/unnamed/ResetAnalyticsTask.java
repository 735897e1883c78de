/*
 * Worker-thread task that resets analytics state as of a given timestamp. It stops the engagement
 * timer, records the reset time and clears some persisted values. It keeps the measurement-enabled
 * state captured before the reset. It resets the service client's local data and queues a reset of
 * the service data, then queues a fetch that receives a fresh AtomicReference.
 */
package unnamed;

import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicReference;

public final class ResetAnalyticsTask
    implements Runnable
{

    public final AnalyticsController analytics;
    public final long timestamp;

    public ResetAnalyticsTask(AnalyticsController controller, long l)
    {
        analytics = controller;
        timestamp = l;
    }

    @Override
    public final void run()
    {
        AnalyticsController analytics = this.analytics;
        long timestamp = this.timestamp;
        // Each component touched below runs its own checkOnWorkerThread before use, so the task
        // must run on the worker thread those checks expect.
        analytics.checkOnWorkerThread();
        analytics.host.ensureReady();
        analytics.checkInitialized();
        analytics.logger().verbose.log("Resetting analytics data (FE)");
        SessionManager sessionManager = analytics.sessionManager();
        sessionManager.checkOnWorkerThread();
        EngagementTimer timer = sessionManager.timer;
        timer.task.cancel();
        timer.startTime = 0L;
        // After the pending timer task is cancelled, both timer times end at 0.
        timer.lastTime = timer.startTime;
        // Read before any persisted change, so the same enabled state is written back below.
        boolean enabled = analytics.host.isMeasurementEnabled();
        PersistedConfig persisted = analytics.persistedConfig();
        persisted.resetTime.set(timestamp);
        // cachedId is cleared only when the store holds a non-empty value; TextUtils.isEmpty
        // treats null as empty.
        if (!TextUtils.isEmpty(persisted.store().cachedId.get()))
        {
            persisted.cachedId.set(null);
        }
        FeatureGate.check();
        if (persisted.host.config.isEnabled(AnalyticsFlags.SESSION_RESET))
        {
            // Elapsed time is zeroed only while the SESSION_RESET flag is enabled.
            persisted.elapsedTime.set(0L);
        }
        if (!persisted.host.config.isOverridden())
        {
            // Skipped when the config reports an override, leaving the persisted disabled state as
            // it was.
            persisted.setMeasurementDisabled(!enabled);
        }
        ServiceClient client = analytics.serviceClient();
        client.checkOnWorkerThread();
        client.host.ensureReady();
        client.checkInitialized();
        // The metadata is built before local state and the local store are reset, and it is what
        // ResetServiceDataTask carries.
        ParcelableConfig metadata = client.buildAppMetadata(false);
        client.resetLocalState();
        client.localStore().resetData();
        client.submit(new ResetServiceDataTask(client, metadata));
        FeatureGate.check();
        if (analytics.host.config.isEnabled(AnalyticsFlags.SESSION_RESET))
        {
            // The session tracker is reset under the same SESSION_RESET flag that gated the
            // elapsed time.
            analytics.sessionManager().sessionTracker.reset();
        }
        analytics.measurementDisabled = !enabled;
        ServiceClient fetchClient = this.analytics.serviceClient();
        AtomicReference reference = new AtomicReference<>();
        fetchClient.checkOnWorkerThread();
        fetchClient.checkInitialized();
        ParcelableConfig fetchMetadata = fetchClient.buildAppMetadata(false);
        fetchClient.submit(new FetchValueTask(fetchClient, reference, fetchMetadata));
    }
}
