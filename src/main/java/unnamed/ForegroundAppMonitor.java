/*
 * Keeps one shared monitor whose MonitorThread polls UsageStatsManager while enabled. It forwards
 * a package only when it differs from lastPackage, first to AppChangeTracker and then to
 * ConnectOverlayController. While disabled, the thread waits on a lock for up to five seconds at a
 * time. enable() sets the flag and wakes the thread, while disable() only clears it, so the
 * current pass still finishes. Setting stopped ends the loop at its next check, and an interrupt
 * during a wait or sleep ends the thread.
 */
package unnamed;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

import jp.velberia.security.vpn.FreeVPNApplication;

/**
 * Easy connect's watcher of the foreground app: while enabled, its thread reads the usage events
 * once a second and hands each newly foregrounded package to ConnectOverlayController.
 */
public class ForegroundAppMonitor {
    private static ForegroundAppMonitor instance;

    public volatile MonitorThread monitorThread;
    /**
     * Written by the monitor thread; it is volatile so other threads see the latest package.
     */
    public volatile String lastPackage;

    public static synchronized ForegroundAppMonitor getInstance() {
        if (instance == null) {
            instance = new ForegroundAppMonitor();
        }
        return instance;
    }

    public class MonitorThread extends Thread {
        public final AtomicBoolean stopped = new AtomicBoolean(false);
        private final AtomicBoolean enabled = new AtomicBoolean(false);
        private final Object lock = new Object();

        public MonitorThread() {
            super("ForegroundAppMonitor");
            // It is a daemon, so a running monitor does not keep the process's VM from exiting.
            setDaemon(true);
        }

        public void enable() {
            enabled.set(true);
            // The flag is set before the notify under the lock. A thread that checked the flag
            // inside the lock is therefore already waiting, and gets woken, so no wake-up is lost.
            synchronized (lock) {
                lock.notifyAll();
            }
        }

        public void disable() {
            enabled.set(false);
        }

        @Override
        public void run() {
            while (!stopped.get()) {
                try {
                    synchronized (lock) {
                        if (!enabled.get()) {
                            // The timed wait also lets the loop re-check stopped at least every
                            // five seconds while disabled.
                            lock.wait(5000);
                            continue;
                        }
                    }
                    String pkg = currentForegroundPackage();
                    if (pkg != null && !pkg.equals(lastPackage)) {
                        lastPackage = pkg;
                        // the apps used while connected (kept only while a connection is tracked)
                        AppChangeTracker.getInstance().onAppChanged(pkg);
                        ConnectOverlayController.getInstance().dispatchConnectionState(pkg);
                    }
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** The package of the last activity moved to the foreground in the past minute, or null. */
    public static String currentForegroundPackage() {
        Context context = FreeVPNApplication.instance;
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usm == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        // Only the last minute of events is read. If no app came to the foreground in that window,
        // null is returned and lastPackage stays unchanged.
        UsageEvents events = usm.queryEvents(now - 60000, now);
        String pkg = null;
        // One Event object is reused, because getNextEvent fills the object passed to it.
        UsageEvents.Event event = new UsageEvents.Event();
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            // Events come in time order, so the last MOVE_TO_FOREGROUND wins. For example, if A
            // and then B were foregrounded, the result is B.
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                pkg = event.getPackageName();
            }
        }
        return pkg;
    }
}
