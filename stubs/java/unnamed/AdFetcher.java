package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

import java.util.concurrent.ScheduledExecutorService;

import java.util.concurrent.ScheduledExecutorService;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): latencyTracker, timeoutExecutor. Members the copies use only. */
public class AdFetcher {
    public LatencyTracker latencyTracker;
    public ScheduledExecutorService timeoutExecutor;
}
