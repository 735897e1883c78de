/*
 * Runs the ForegroundAppMonitor thread: it is paused when the screen turns off and resumed when it
 * turns on. The service also shows the usage-access guide when started with command 39. onCreate
 * posts a VpnStopRunnable to the default handler thread, starts the monitor, and registers a
 * screen receiver and a RemoteConfigManager listener; onDestroy undoes the last three. The monitor
 * thread lives in the ForegroundAppMonitor singleton, not in the service. For that reason
 * startVpnThread and onDestroy coordinate through the destroyed flag under this object's lock.
 */
package jp.velberia.security.vpn.service;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.provider.Settings;

import java.util.concurrent.atomic.AtomicBoolean;

import jp.velberia.security.vpn.FreeVPNApplication;
import jp.velberia.security.vpn.receiver.CmsBaseReceiver;

import unnamed.AppLogger;
import unnamed.CommonHandlerThread;
import unnamed.ForegroundAppMonitor;
import unnamed.PermissionAction;
import unnamed.PermissionCheck;
import unnamed.RemoteConfigManager;
import unnamed.ScreenOffHandler;
import unnamed.TutorialController;
import unnamed.UsageStatsPermission;
import unnamed.VpnPrefs;
import unnamed.VpnStateListener;
import unnamed.VpnStopRunnable;
import unnamed.VpnWatchdog;

public class FreeVPNService extends Service implements VpnStateListener {
    /**
     * Set when this service enables the monitor and cleared on screen-off and in onDestroy.
     * Screen-off checks it, so disable is called only once per on/off cycle.
     */
    public AtomicBoolean running=new AtomicBoolean(false);
    public VpnServiceScreenOnOffReceiver screenReceiver;
    public TutorialController tutorial;
    /**
     * Once set under the lock, startVpnThread returns early. A screen-on broadcast already posted
     * to the handler therefore cannot rebuild the monitor after onDestroy.
     */
    private boolean destroyed;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Starts this service with the action (CHECK_FOREGROUND_ACTIVITY, START_ON_BOOT_BOMPLETED) where easy connect is on. */
    public static void start(Context context, String action) {
        if (VpnPrefs.getInstance().isEasyConnectEnabled()) {
            try {
                // The action becomes the intent prefix plus the given suffix, which onStartCommand
                // compares against. A failing startService is only printed.
                context.startService(new Intent(context, FreeVPNService.class).setAction("jp.velberia.security.vpn.intent." + action));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Easy connect turned on: without usage access the system's usage-access settings open with
     * the guide over them (command 39), whose watchdog starts the monitor once access is granted.
     */
    public static void startEasyConnect(Activity activity) {
        if (UsageStatsPermission.hasUsageAccess(activity)) {
            start(activity, "CHECK_FOREGROUND_ACTIVITY");
            return;
        }
        activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        // Class objects go along as Serializable extras, and onStartCommand passes this whole
        // intent to VpnWatchdog.start.
        activity.startService(new Intent(activity, FreeVPNService.class).putExtra("command", 39).putExtra("tutorial_step", 1)
                .putExtra("perm", UsageAccess.class).putExtra("action", StartMonitor.class));
    }

    /** The guide's condition: usage access granted. */
    public static class UsageAccess implements PermissionCheck {
        @Override
        public boolean isGranted() {
            return UsageStatsPermission.hasUsageAccess(FreeVPNApplication.instance);
        }
    }

    /** The guide's follow-up once granted: starts the monitor. */
    public static class StartMonitor implements PermissionAction {
        @Override
        public void perform(Intent param) {
            start(FreeVPNApplication.instance, "CHECK_FOREGROUND_ACTIVITY");
        }
    }

    public static void startVpnService(FreeVPNService service) {
        service.startVpnThread();
    }

    /**
     * Creates the monitor thread only once and reuses it; onDestroy clears it so the next
     * service's call builds a fresh one. Does nothing once this service has been destroyed.
     */
    public final void startVpnThread() {
        synchronized (this) {
            if (destroyed) {
                return;
            }
            ForegroundAppMonitor monitor = ForegroundAppMonitor.getInstance();
            if (monitor.monitorThread == null) {
                monitor.monitorThread = monitor.new MonitorThread();
                monitor.monitorThread.start();
            }
            // enable runs on every call, so a thread paused by screen-off is resumed without being
            // recreated.
            monitor.monitorThread.enable();
            running.set(true);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppLogger.isDebugEnabled();
        AppLogger.log("FreeVPNService onCreate: " + System.currentTimeMillis());
        CommonHandlerThread.getDefaultThread().post(new VpnStopRunnable(this));

        startVpnThread();
        if (this.screenReceiver == null) {
            this.screenReceiver = new VpnServiceScreenOnOffReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.SCREEN_OFF");
            filter.addAction("android.intent.action.SCREEN_ON");
            // A failed registration is swallowed, and the monitor then keeps running through
            // screen-off.
            try {
                registerReceiver(this.screenReceiver, filter);
            } catch (Exception e) {
                e.toString();
                AppLogger.isDebugEnabled();
            }
        }
        RemoteConfigManager.addListener(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering stops new screen broadcasts, but one already posted to the background
        // handler may still run; destroyed, set next, covers that case.
        if (this.screenReceiver != null) {
            try {
                unregisterReceiver(this.screenReceiver);
            } catch (Exception e) {
                e.toString();
                AppLogger.isDebugEnabled();
            }
            this.screenReceiver = null;
        }
        synchronized (this) {
            destroyed = true;
        }
        ForegroundAppMonitor monitor = ForegroundAppMonitor.getInstance();
        ForegroundAppMonitor.MonitorThread monitorThread = monitor.monitorThread;
        if (monitorThread != null) {
            // The thread's stopped flag is set as well as disable being called. Clearing
            // monitor.monitorThread makes the next startVpnThread create a new thread instead of
            // enabling this one.
            AtomicBoolean stopped = monitorThread.stopped;
            if (stopped != null) {
                stopped.set(true);
            }
            monitorThread.disable();
            monitor.monitorThread = null;
        }
        running.set(false);
        super.onDestroy();
        AppLogger.isDebugEnabled();
        AppLogger.log("FreeVPNService onDestroy: " + System.currentTimeMillis());
        RemoteConfigManager.removeListener(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLogger.isDebugEnabled();
        if (intent != null) {
            int command = intent.getIntExtra("command", 0);
            String action = intent.getAction();
            // Only command 39 is handled, and only when the action is neither of the two monitor
            // actions. A null intent skips all of this.
            if (!"jp.velberia.security.vpn.intent.START_ON_BOOT_BOMPLETED".equals(action) && !"jp.velberia.security.vpn.intent.CHECK_FOREGROUND_ACTIVITY".equals(action) && command == 39) {
                VpnWatchdog.start(intent);
                // The controller is built once per service and reused, so later commands only
                // update its step, type and title.
                if (this.tutorial == null) {
                    this.tutorial = new TutorialController(intent.getIntExtra("tutorial_type",1), intent.getIntExtra("title_type",0 ));
                }
                int titleType = 0;
                // The title type given to setTitleType comes from a nested Intent in the param
                // extra, falling back to 0. It is not the top-level title_type used by the
                // constructor.
                if (intent.hasExtra("param")) {
                    titleType = ((Intent) intent.getParcelableExtra("param")).getIntExtra("title_type", 0);
                }

                // The step defaults to 2, and any value other than 1 becomes 2; startEasyConnect
                // sends 1.
                int tutorialStep = intent.getIntExtra("tutorial_step", 2);
                if (tutorialStep == 1) {
                    this.tutorial.tutorialStep = 1;
                } else {
                    this.tutorial.tutorialStep = 2;
                }
                // Types 2 and 3 are kept and anything else becomes 1, so for example 5 gives 1.
                int tutorialType = intent.getIntExtra("tutorial_type", 1);
                if (tutorialType == 2) {
                    this.tutorial.tutorialType = 2;
                } else {
                    if (tutorialType == 3) {
                        this.tutorial.tutorialType = 3;
                    } else {
                        this.tutorial.tutorialType = 1;
                    }
                }
                this.tutorial.setTitleType(titleType);
                this.tutorial.prepare();
                if (this.tutorial.handler != null) {
                    // Removing first leaves at most one pending show after repeated commands. A
                    // delay of 0 still runs it later on that handler's thread.
                    this.tutorial.handler.removeCallbacks(this.tutorial.showRunnable);
                    this.tutorial.handler.postDelayed(this.tutorial.showRunnable, 0);
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onVpnEvent() {
        AppLogger.isDebugEnabled();
    }

    public class VpnServiceScreenOnOffReceiver extends CmsBaseReceiver {
        @Override
        public void handleIntent(Context context, Intent intent) {
            super.handleIntent(context, intent);
            String action = intent.getAction();
            String builder = "onReceive action: " + action;
            AppLogger.isDebugEnabled();
            int type = -1;
            // Matches by hashCode and then confirms with equals, mapping SCREEN_OFF to 0 and
            // SCREEN_ON to 1. Any other action leaves -1 and matches no case below.
            switch (action.hashCode()) {
                case -2128145023:
                    if (action.equals("android.intent.action.SCREEN_OFF")) {
                        type = 0;
                    }
                    break;
                case -1454123155:
                    if (action.equals("android.intent.action.SCREEN_ON")) {
                        type = 1;
                    }
                    break;

            }
            switch (type) {
                case 0:
                    // Disables only while running, so repeated screen-off broadcasts don't disable
                    // again. ScreenOffHandler.onScreenOff runs on every screen-off regardless.
                    if (FreeVPNService.this.running.get()) {
                        ForegroundAppMonitor.MonitorThread monitorThread = ForegroundAppMonitor.getInstance().monitorThread;
                        if (monitorThread != null) {
                            monitorThread.disable();
                        }
                        FreeVPNService.this.running.set(false);
                    }
                    ScreenOffHandler.onScreenOff();
                    return;
                case 1:
                    // Re-enables the monitor, recreating its thread if none exists, unless this
                    // service has been destroyed.
                    FreeVPNService.startVpnService(FreeVPNService.this);
                    return;

            }
        }
    }
}
