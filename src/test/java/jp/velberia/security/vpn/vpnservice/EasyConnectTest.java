package jp.velberia.security.vpn.vpnservice;

import static jp.velberia.security.vpn.vpnservice.VpnTestSupport.app;
import static jp.velberia.security.vpn.vpnservice.VpnTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import jp.velberia.security.vpn.cloud.model.OvpnRegionList;
import jp.velberia.security.vpn.service.FreeVPNService;
import jp.velberia.security.vpn.util.autoconnect.ConnectStatusProgress;
import unnamed.CommonHandlerThread;
import unnamed.ForegroundAppMonitor;
import unnamed.PermissionAction;
import unnamed.PermissionCheck;
import unnamed.RegionManager;
import unnamed.ServerNode;
import unnamed.UsageStatsPermission;
import unnamed.VpnPrefs;

/**
 * Easy connect from FreeVPNService: the foreground-app monitor sees a listed app open and the
 * connect command (source 14) goes out with the floating progress; and the usage-access guide
 * (command 39), whose watchdog starts the service again once access is granted.
 */
@RunWith(RobolectricTestRunner.class)
public class EasyConnectTest {
    private static final String LISTED = "com.example.browser";
    private ServiceController<FreeVPNService> service;
    private final List<Intent> starts = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        VpnTestSupport.freshProcess();
        resetSingleton(ForegroundAppMonitor.class, "instance");
        Object watchdogs = Class.forName("unnamed.VpnWatchdog").getField("FACTORY").get(null);
        watchdogs.getClass().getField("value").set(watchdogs, null);
        OvpnRegionList.Region region = new OvpnRegionList.Region();
        region.setId("ap-northeast-1");
        region.setName("Tokyo");
        region.setIsoCode("JP");
        region.setPhoneCountryCode("81");
        region.setQuality(1);
        region.setFreeCountNew(1);
        region.setFreeCountLoyal(1);
        OvpnRegionList list = new OvpnRegionList();
        list.setRecRegion("ap-northeast-1");
        list.setRegion(Collections.singletonList(region));
        RegionManager.INSTANCE.updateRegions(list, false);
        VpnPrefs.getInstance().putString("REGION_PROFILE_CURRENT",
                ServerNode.toJson(RegionManager.INSTANCE.getRegionById("ap-northeast-1")));
    }

    @After
    public void tearDown() throws Exception {
        if (service != null) {
            service.destroy();
        }
        VpnTestSupport.endProcess();
        RegionManager.INSTANCE.updateRegions(null, false);
        Field loaded = RegionManager.class.getDeclaredField("loaded");
        loaded.setAccessible(true);
        ((java.util.concurrent.atomic.AtomicBoolean) loaded.get(null)).set(false);
    }

    private static void resetSingleton(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    private static void usageAccess(int mode) {
        AppOpsManager ops = (AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app().getPackageName(), mode);
    }

    private static void opens(String pkg) {
        UsageStatsManager usm = (UsageStatsManager) app().getSystemService(Context.USAGE_STATS_SERVICE);
        ShadowUsageStatsManager shadow = shadowOf(usm);
        shadow.addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(pkg)
                .setTimeStamp(System.currentTimeMillis()).setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
    }

    /** The first service start so far that the predicate accepts, or null. */
    private Intent started(Predicate<Intent> which) {
        for (Intent next; (next = shadowOf(app()).getNextStartedService()) != null; ) {
            starts.add(next);
        }
        for (Intent intent : starts) {
            if (which.test(intent)) {
                return intent;
            }
        }
        return null;
    }

    private static boolean isConnect(Intent intent) {
        return "jp.velberia.security.vpn.SERVICE_ACTION".equals(intent.getAction());
    }

    private static boolean isFreeVpnService(Intent intent) {
        return intent.getComponent() != null
                && FreeVPNService.class.getName().equals(intent.getComponent().getClassName());
    }

    private static List<View> overlays() {
        WindowManager wm = (WindowManager) app().getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    @Test
    public void aListedAppComingToTheForegroundConnectsWithTheOverlay_anUnlistedOneDoesNot() {
        usageAccess(AppOpsManager.MODE_ALLOWED);
        VpnPrefs.getInstance().putBoolean("auto_connect_switch", true);
        VpnPrefs.getInstance().putString("auto_conn_enabled_list", LISTED + ",com.example.mail");
        service = Robolectric.buildService(FreeVPNService.class).create();

        opens("com.example.game");
        await("unlisted app seen", () -> "com.example.game".equals(ForegroundAppMonitor.getInstance().lastPackage));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(started(EasyConnectTest::isConnect));
        assertTrue(overlays().isEmpty());

        opens(LISTED);
        await("connect sent", () -> started(EasyConnectTest::isConnect) != null);
        Intent connect = started(EasyConnectTest::isConnect);
        assertEquals(1, connect.getIntExtra("command", 0));
        assertEquals(14, connect.getIntExtra("connectSource", 0));
        assertEquals("ap-northeast-1", connect.getStringExtra("regionId"));
        assertEquals(LISTED, connect.getStringExtra("app"));
        assertEquals(1, overlays().size());
        assertTrue(overlays().get(0) instanceof ConnectStatusProgress);
    }

    /** The guide's follow-up: records the intent it was handed. */
    public static class OpenApp implements PermissionAction {
        static volatile Intent performed;

        @Override
        public void perform(Intent param) {
            performed = param;
        }
    }

    /** The guide's condition: usage access for this app. */
    public static class UsageAccess implements PermissionCheck {
        @Override
        public boolean isGranted() {
            return UsageStatsPermission.hasUsageAccess(app());
        }
    }

    @Test
    public void theUsageAccessGuideRestartsTheServiceOnceAccessIsGranted() throws Exception {
        usageAccess(AppOpsManager.MODE_IGNORED);
        OpenApp.performed = null;
        Intent follow = new Intent("follow-up");
        Intent guide = new Intent(app(), FreeVPNService.class)
                .putExtra("command", 39)
                .putExtra("perm", UsageAccess.class)
                .putExtra("action", OpenApp.class)
                .putExtra("param", follow)
                .putExtra("tutorial_step", 1);
        service = Robolectric.buildService(FreeVPNService.class, guide).create();
        // onCreate's watchdog reset runs on the shared handler thread before the command arrives
        CountDownLatch idle = new CountDownLatch(1);
        CommonHandlerThread.getDefaultThread().post(idle::countDown);
        assertTrue(idle.await(5, TimeUnit.SECONDS));
        service.startCommand(0, 1);

        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(started(EasyConnectTest::isFreeVpnService));

        usageAccess(AppOpsManager.MODE_ALLOWED);
        await("service restarted", () -> started(EasyConnectTest::isFreeVpnService) != null && OpenApp.performed != null);
        Intent restart = started(EasyConnectTest::isFreeVpnService);
        assertEquals(61, restart.getIntExtra("command", 0));
        assertEquals("follow-up", OpenApp.performed.getAction());
    }
}
