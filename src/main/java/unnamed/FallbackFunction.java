/*
 * Maps an incoming throwable to a new load task from the AdSource, bounded by the request's
 * timeout, and reports that task's latency. apply ignores the throwable. It wraps client.load in
 * Logger.withTimeout on the config's timeout executor and, when the request carries a latency
 * label, attaches a LatencyReporter holding the start time.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

final public class FallbackFunction implements ResponseMapper {
    public final AdFetcher config;
    public final AdRequest request;
    public final AdSource client;
    public final AdSession session;

    public FallbackFunction(AdFetcher config, AdRequest request, AdSource client, AdSession session) {
        this.config = config;
        this.request = request;
        this.client = client;
        this.session = session;
    }

    @Override
    public final Task apply(Object t) {
        Throwable throwable = (Throwable) t;
        LatencyTracker latencyTracker = this.config.latencyTracker;
        Task task = Logger.withTimeout(this.client.load(this.session, this.request), this.request.timeoutMillis, TimeUnit.MILLISECONDS, this.config.timeoutExecutor);
        // The clock is read after load has returned its task, so time spent inside load before it
        // returns is not counted in the reported latency.
        long startTime = ((Clock) latencyTracker.clock).now();
        String label = this.request.latencyLabel;
        if (label != null) {
            Logger.addListener(task, new LatencyReporter(latencyTracker, label, startTime), AdExecutors.defaultExecutor);
        }
        return task;
    }
}
