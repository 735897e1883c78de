// Stand-in for the measurement library's session tracker (a Firebase / Play services analytics
// internal, not rebuilt here). The app calls getInstance().start() when a VPN connection comes
// up; the stand-in counts the engagement sessions started. Members the library copy in unnamed
// uses are added here as that copy needs them.
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public class SessionTracker {
    private static SessionTracker instance;

    public final AtomicInteger sessionsStarted = new AtomicInteger();
    public volatile long lastStartMillis;

    public static synchronized SessionTracker getInstance() {
        if (instance == null) {
            instance = new SessionTracker();
        }
        return instance;
    }

    public void start() {
        lastStartMillis = System.currentTimeMillis();
        sessionsStarted.incrementAndGet();
    }

    // Added by lib-gms for the measurement copies in unnamed.

    public final MeasurementHost host = new MeasurementHost();
    public final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
    public final PauseScheduler pauseScheduler = new PauseScheduler(this);
    public final SessionTimer sessionTimer = new SessionTimer(this, new DelayedTask(null) {
        @Override
        public void onTimeout() {
        }
    });
    public final EngagementFlags engagementFlags = new EngagementFlags(this);
    public final AppIdentity appIdentity = new AppIdentity();
    public final MeasurementPrefs prefs = new MeasurementPrefs();
    public final AnalyticsLogger log = new AnalyticsLogger();

    public void checkThread() {
    }

    public void ensureReady() {
    }

    public AnalyticsLogger logger() {
        return log;
    }

    public AppIdentity identity() {
        return appIdentity;
    }

    public MeasurementPrefs preferences() {
        return prefs;
    }

    public void reset() {
        sessionsStarted.set(0);
        lastStartMillis = 0;
    }
}
