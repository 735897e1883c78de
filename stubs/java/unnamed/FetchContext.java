package unnamed;

import android.os.Bundle;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import javax.inject.Provider;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): fetch state: executor, request, bundleSource, config, scheduler, loadBundle(). Members the copies use only. */
public class FetchContext {
    public Provider config;
    public Request request;
    public BundleSource bundleSource;
    public Executor executor;
    public Object loadBundle(String a0, List a1, Bundle a2) {
        return null;
    }
    public ScheduledExecutorService scheduler;
}
