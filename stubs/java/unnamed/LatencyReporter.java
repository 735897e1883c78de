package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): reports a request's latency when its task finishes. Members the copies use only. */
public class LatencyReporter implements Runnable {
    public final LatencyTracker tracker;
    public final String label;
    public final long startTime;

    public LatencyReporter(LatencyTracker tracker, String label, long startTime) {
        this.tracker = tracker;
        this.label = label;
        this.startTime = startTime;
    }

    @Override
    public void run() {
    }
}
