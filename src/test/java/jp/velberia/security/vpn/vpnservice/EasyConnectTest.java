/*
 * Drives easy connect end to end through Robolectric's shadows of app ops, usage stats, the window
 * manager and the started-service list. setUp starts each test from a fresh process, clears the
 * foreground monitor singleton and the watchdog factory, and sets up a logged-in stub server.
 * tearDown destroys any FreeVPNService the test built and restores the engine's default script.
 * Each test turns the feature on from the home screen's drawer, then reads the service starts that
 * follow through started. started keeps every start seen so far, so later predicates can still
 * find earlier starts.
 */
package jp.velberia.security.vpn.vpnservice;

import static jp.velberia.security.vpn.vpnservice.VpnTestSupport.app;
import static jp.velberia.security.vpn.vpnservice.VpnTestSupport.await;
import static jp.velberia.security.vpn.vpnservice.VpnTestSupport.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.google.android.material.navigation.NavigationView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.VpnStatus;
import jp.velberia.security.vpn.FreeVPNApplication;
import jp.velberia.security.vpn.MainLooperWait;
import jp.velberia.security.vpn.R;
import jp.velberia.security.vpn.service.FreeVPNService;
import jp.velberia.security.vpn.ui_new.MainActivity;
import jp.velberia.security.vpn.util.autoconnect.ConnectStatusProgress;
import jp.velberia.security.vpn.vpnservice.service.ConnectionService;
import unnamed.CommonHandlerThread;
import unnamed.ForegroundAppMonitor;
import unnamed.MiscUtils;
import unnamed.RegionManager;
import unnamed.RemoteConfigManager;
import unnamed.VpnWatchdog;

/**
 * Easy connect turned on in the drawer: without usage access the system's settings open with the
 * guide (command 39), whose watchdog starts the monitor once access is granted; with it,
 * FreeVPNService's monitor sees an app of the default list open and the connect (source 14) goes
 * out with the floating progress, the Home key cancels it, and the cooldown hint follows.
 */
@RunWith(RobolectricTestRunner.class)
public class EasyConnectTest {
    /**
     * Action of the service start that runs the foreground app monitor; the tests tell that start
     * apart from the numbered commands by this action.
     */
    private static final String CHECK = "jp.velberia.security.vpn.intent.CHECK_FOREGROUND_ACTIVITY";
    private ServiceController<FreeVPNService> service;
    /**
     * Drained starts accumulate here because getNextStartedService removes each start it returns,
     * while several predicates must search the same history. The boot test clears it once so it
     * looks only at later starts.
     */
    private final List<Intent> starts = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        VpnTestSupport.freshProcess();
        // the Application's start read the earlier test's settings
        shadowOf(app()).clearStartedServices();
        // The monitor is a static singleton that outlives a test, so it is nulled by reflection;
        // otherwise a monitor from an earlier test would carry over into this one.
        Field monitor = ForegroundAppMonitor.class.getDeclaredField("instance");
        monitor.setAccessible(true);
        monitor.set(null, null);
        // The watchdog factory's cached value is cleared so that the guide test waits on the
        // watchdog created in this test.
        VpnWatchdog.FACTORY.value = null;
        VpnTestSupport.serverWithLogin();
        RemoteConfigManager.setFirstStart(false);
    }

    @After
    public void tearDown() throws Exception {
        if (service != null) {
            service.destroy();
        }
        // The second test shortens the script so the engine stops at connecting; restoring a fresh
        // copy of the default lets later tests connect fully.
        OpenVPNService.Engine.script = new ArrayList<>(OpenVPNService.Engine.DEFAULT_SCRIPT);
        VpnTestSupport.endProcess();
    }

    private static void usageAccess(int mode) {
        AppOpsManager ops = (AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE);
        // Sets the usage stats op for this app's uid. The tests use MODE_IGNORED for no usage
        // access and MODE_ALLOWED for access granted.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app().getPackageName(), mode);
    }

    private static void opens(String pkg) {
        UsageStatsManager usm = (UsageStatsManager) app().getSystemService(Context.USAGE_STATS_SERVICE);
        // A MOVE_TO_FOREGROUND event stamped with the current time is what the foreground monitor
        // reads as the package being opened.
        shadowOf(usm).addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(pkg)
                .setTimeStamp(System.currentTimeMillis()).setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
    }

    /** The launcher's home screen, the drawer's connection setting: easy connect, OK. */
    private static MainActivity turnOnEasyConnect() {
        // Built with the launcher intent so the activity starts as it would from the home screen.
        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                app().getPackageManager().getLaunchIntentForPackage(app().getPackageName())).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_connection_noti_setting, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the connection setting list is picked and confirmed with OK; idle then runs
        // whatever the positive button posted.
        dialog.getListView().performItemClick(null, 0, 0);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** The first service start so far that the predicate accepts, or null. */
    private Intent started(Predicate<Intent> which) {
        // Drains the shadow's queue into starts first, so a start taken by one call can still be
        // matched by the next.
        for (Intent next; (next = shadowOf(app()).getNextStartedService()) != null; ) {
            starts.add(next);
        }
        for (Intent intent : starts) {
            // Returns the earliest match, so when a command is sent more than once, callers see
            // the first copy.
            if (which.test(intent)) {
                return intent;
            }
        }
        return null;
    }

    private static boolean isCommand(Intent intent, int command) {
        return "jp.velberia.security.vpn.SERVICE_ACTION".equals(intent.getAction()) && intent.getIntExtra("command", 0) == command;
    }

    private static boolean isFreeVpnService(Intent intent) {
        return intent.getComponent() != null
                && FreeVPNService.class.getName().equals(intent.getComponent().getClassName());
    }

    private static List<View> overlays() {
        List<View> overlays = new ArrayList<>();
        WindowManager wm = (WindowManager) app().getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            // Only TYPE_APPLICATION_OVERLAY views count, which leaves out the ordinary activity
            // windows the shadow window manager also records.
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                overlays.add(view);
            }
        }
        return overlays;
    }

    @Test
    public void turningItOnWithoutUsageAccessOpensTheGuide_grantingAccessStartsTheMonitor() throws Exception {
        usageAccess(AppOpsManager.MODE_IGNORED);
        MainActivity home = turnOnEasyConnect();
        // Without usage access, turning the feature on opens the system's usage access settings
        // screen.
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());

        Intent guide = started(EasyConnectTest::isFreeVpnService);
        assertEquals(39, guide.getIntExtra("command", 0));
        // The recorded guide start is replayed into a real FreeVPNService built with that intent,
        // since the shadow only records starts and does not run the service.
        service = Robolectric.buildService(FreeVPNService.class, guide).create();
        // onCreate's watchdog reset runs on the shared handler thread before the command arrives
        MainLooperWait.await(CommonHandlerThread.getDefaultThread());
        service.startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app().getString(R.string.usage_access_guide_find, app().getString(R.string.app_name)),
                ShadowToast.getTextOfLatestToast());

        // the watchdog's first check found no access: it sleeps until the next one
        await("watchdog checked", () -> VpnWatchdog.FACTORY.get().monitor != null
                && VpnWatchdog.FACTORY.get().monitor.getState() == Thread.State.TIMED_WAITING);
        // While access is still missing, neither the monitor action nor command 61 may have been
        // sent.
        assertNull(started(intent -> CHECK.equals(intent.getAction()) || intent.getIntExtra("command", 0) == 61));

        usageAccess(AppOpsManager.MODE_ALLOWED);
        // Once access is allowed, the watchdog's next check starts the monitor with no further
        // user step.
        await("monitor started", () -> started(intent -> CHECK.equals(intent.getAction())) != null);
        // The reference check leaves out the guide intent, which is also a FreeVPNService start
        // with no action, so only the later command is read, and it must be 61.
        assertEquals(61, started(intent -> isFreeVpnService(intent) && intent.getAction() == null && intent != guide)
                .getIntExtra("command", 0));
    }

    @Test
    public void withAccessAListedAppOpeningConnectsWithTheOverlay_homeCancels_aSecondGetsTheCooldownHint() {
        usageAccess(AppOpsManager.MODE_ALLOWED);
        VpnTestSupport.bindEngineService();
        // A null prepare result means Android's VPN consent is already given, so the connect runs
        // without the consent screen.
        ShadowVpnService.setPrepareResult(null);
        // running since the app's start (the main process binds it)
        ServiceController<ConnectionService> vpn = Robolectric.buildService(ConnectionService.class).create();
        turnOnEasyConnect();
        // the home screen's start stores the best region
        await("region chosen", () -> RegionManager.INSTANCE.loadBestRegionFromPrefs() != null);
        Intent monitor = started(EasyConnectTest::isFreeVpnService);
        assertEquals(CHECK, monitor.getAction());
        // The recorded monitor start is replayed into FreeVPNService so its monitor runs for the
        // rest of the test.
        service = Robolectric.buildService(FreeVPNService.class, monitor).create().startCommand(0, 1);

        opens("com.example.game");
        // Waiting until the monitor has seen the unlisted package gives the checks below their
        // meaning: the package was read and still caused no connect and no overlay.
        await("unlisted app seen", () -> "com.example.game".equals(ForegroundAppMonitor.getInstance().lastPackage));
        assertNull(started(intent -> isCommand(intent, 1)));
        assertTrue(overlays().isEmpty());

        opens("com.android.chrome");
        await("connect sent", () -> started(intent -> isCommand(intent, 1)) != null);
        Intent connect = started(intent -> isCommand(intent, 1));
        // Source 14 marks a connect sent by easy connect, and the package of the opened app
        // travels with it.
        assertEquals(14, connect.getIntExtra("connectSource", 0));
        assertEquals("com.android.chrome", connect.getStringExtra("app"));
        assertEquals(1, overlays().size());
        // The single overlay is the floating connect progress.
        assertTrue(overlays().get(0) instanceof ConnectStatusProgress);

        // the engine stays connecting
        OpenVPNService.Engine.script = new ArrayList<>(OpenVPNService.Engine.DEFAULT_SCRIPT.subList(0, 3));
        vpn.withIntent(connect).startCommand(0, 1);
        await("engine connecting", () -> "AUTH".equals(VpnStatus.getLastState()));
        // A close-system-dialogs broadcast with reason homekey is how the Home key press reaches
        // the app, which answers with command 2 and disconnect reason 24.
        app().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent cancel = started(intent -> isCommand(intent, 2));
        assertEquals(24, cancel.getIntExtra("disconnectReason", 0));
        assertEquals(app().getString(R.string.connect_disconnected_after_quit), ShadowToast.getTextOfLatestToast());
        // The cancel is replayed into ConnectionService by hand, since the shadow's recorded
        // starts do not run the service.
        vpn.withIntent(cancel).startCommand(0, 2);
        // The overlay must be gone as well, not only the connection ended.
        await("canceled", () -> MiscUtils.isTerminalCode(state()) && overlays().isEmpty());

        // the user connects from the home screen and disconnects
        OpenVPNService.Engine.script = new ArrayList<>(OpenVPNService.Engine.DEFAULT_SCRIPT);
        // A plain connect to the same region, built as the home screen would build it, brings the
        // session to state 7 before the user disconnects.
        vpn.withIntent(ConnectionService.buildConnectIntent(app(), connect.getStringExtra("regionId"), 0, 6, 1, 0, 0)).startCommand(0, 3);
        await("connected", () -> state() == 7);
        vpn.withIntent(ConnectionService.buildDisconnectIntent(app(), 1, true)).startCommand(0, 4);
        await("disconnected", () -> MiscUtils.isTerminalCode(state()));

        opens("org.mozilla.firefox");
        // Opening another listed app after that disconnect only shows the cooldown hint;
        // String.valueOf turns a missing toast into the text null, so the wait keeps polling
        // instead of failing.
        await("cooldown hint", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Easy connect starts again in"));
        // Counted over every start collected, only the first listed app produced command 1.
        assertEquals(1, starts.stream().filter(intent -> isCommand(intent, 1)).count());
    }

    @Test
    public void bootAndTheAppsStartStartTheMonitorWhereEasyConnectIsOn() {
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // With easy connect still off, the boot broadcast starts nothing in FreeVPNService.
        assertNull(started(EasyConnectTest::isFreeVpnService));

        usageAccess(AppOpsManager.MODE_ALLOWED);
        turnOnEasyConnect();
        // Starts made while turning the feature on are cleared, so the boot start is the first
        // FreeVPNService start found.
        shadowOf(app()).clearStartedServices();
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // With the feature on, boot starts FreeVPNService with the on-boot action.
        assertEquals("jp.velberia.security.vpn.intent.START_ON_BOOT_BOMPLETED", started(EasyConnectTest::isFreeVpnService).getAction());

        starts.clear();
        ((FreeVPNApplication) app()).onCreate();
        assertEquals(CHECK, started(EasyConnectTest::isFreeVpnService).getAction());
    }
}
