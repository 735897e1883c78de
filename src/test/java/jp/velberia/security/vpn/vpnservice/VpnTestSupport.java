package jp.velberia.security.vpn.vpnservice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.vm.shadowsocks.core.LocalVpnService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import de.blinkt.openvpn.core.OpenVPNService;
import de.blinkt.openvpn.core.VpnStatus;
import de.greenrobot.event.EventBus;
import jp.velberia.security.vpn.LocalServers;
import jp.velberia.security.vpn.MainLooperWait;
import jp.velberia.security.vpn.cloud.model.LoginInfo;
import jp.velberia.security.vpn.cloud.model.Token;
import jp.velberia.security.vpn.vpnservice.service.ConnectionInfoManager;
import jp.velberia.security.vpn.vpnservice.service.ConnectionService;
import unnamed.CloudApi;
import unnamed.VpnPrefs;

/**
 * A fresh VPN process for each test (the app's singletons and the engine stand-in start empty),
 * the replacement server with a logged-in device, the engine service bound as Android binds it,
 * and a main-looper clock that runs until a condition holds.
 */
public final class VpnTestSupport {
    static final String DEVICE = "0000vpn-test-device";

    private VpnTestSupport() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The process ends while the test's Android still stands: the engine's steps and the points
     * polls stop, so none of them reaches Android between two tests.
     */
    public static void endProcess() throws Exception {
        OpenVPNService.Engine.reset();
        ConnectionInfoManager old = ConnectionInfoManager.instance;
        if (old != null && EventBus.getDefault().isRegistered(old)) {
            EventBus.getDefault().unregister(old);
        }
        if (old != null) {
            // the 60 s points polls end (one holds the poll lock while it sleeps)
            long end = System.currentTimeMillis() + 5000;
            while (System.currentTimeMillis() < end) {
                old.pollingActive.set(false);
                boolean polling = false;
                for (Thread thread : Thread.getAllStackTraces().keySet()) {
                    for (StackTraceElement frame : thread.getStackTrace()) {
                        if (frame.getClassName().endsWith("ConnectionInfoManager$PollingRunnable")) {
                            thread.interrupt();
                            polling = true;
                            break;
                        }
                    }
                }
                if (!polling) {
                    break;
                }
                Thread.sleep(20);
            }
        }
    }

    /** Clears the process-wide singletons a new process would not have. */
    public static void freshProcess() throws Exception {
        endProcess();
        // the preferences store ends its first-run copy as a running process does; an earlier
        // test's worker thread ended with that test
        unnamed.CommonHandlerThread thread = unnamed.CommonHandlerThread.defaultFactory.value;
        if (thread != null) {
            MainLooperWait.await(thread);
        }
        unnamed.CommonHandlerThread.defaultFactory.value = null;
        ConnectionInfoManager.instance = null;
        VpnApiWrapper.instance = null;
        clear("unnamed.ConnectionServiceProxy", "sInstance");
        clear("jp.velberia.security.vpn.accountplan.UserPlanService", "instance");
        clear("unnamed.NotificationHelper$SingletonHolder", "instance");
        clearLazy("unnamed.VpnPrefs", "instanceHolder");
        clear("unnamed.VpnPrefsManager", "instance");
        // the main process's receiver of the service's status broadcasts, on this test's application
        clear("unnamed.VpnTaskManager", "instance");
        unnamed.VpnTaskManager.getInstance();
        clearLazy("unnamed.UserPullBackManager", "instanceHolder");
        clearLazy("unnamed.ConnectOverlayController", "factory");
        clear("unnamed.Registry", "channel", unnamed.Registry.instance);
        VpnStatus.reset();
        LocalVpnService.z.clear();
        LocalVpnService.v = false;
        OpenVpnApi.connecting = false;
        Class<?> holder = Class.forName("unnamed.NotificationHelper$SingletonHolder");
        java.lang.reflect.Constructor<?> ctor = Class.forName("unnamed.NotificationHelper").getDeclaredConstructor();
        ctor.setAccessible(true);
        holder.getField("instance").set(null, ctor.newInstance());
        unnamed.VpnPrefsManager.getInstance();
        MainLooperWait.await(unnamed.CommonHandlerThread.getDefaultThread());
    }

    public static void clear(String className, String field) throws Exception {
        clear(className, field, null);
    }

    private static void clear(String className, String field, Object target) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, null);
    }

    public static void clearLazy(String className, String field) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        Object lazy = f.get(null);
        lazy.getClass().getField("value").set(lazy, null);
    }

    /** Starts the replacement server and logs this device in, storing the token as the app does. */
    public static String serverWithLogin() {
        String base = LocalServers.start(app());
        LoginInfo info = CloudApi.getInstance().login(DEVICE).blockingFirst();
        Token token = new Token();
        token.setToken(info.getToken());
        token.setRefreshToken(info.getRefreshToken());
        VpnPrefs.getInstance().saveLoginToken(token);
        return base;
    }

    /** Android binds OpenVPNService (action de.blinkt.openvpn.START_SERVICE) to its LocalBinder. */
    public static OpenVPNService bindEngineService() {
        OpenVPNService service = Robolectric.buildService(OpenVPNService.class).create().get();
        Intent bind = new Intent(app(), OpenVPNService.class).setAction(OpenVPNService.START_SERVICE);
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), OpenVPNService.class),
                service.onBind(bind));
        return service;
    }

    /** The connection service started with the connect command ConnectView sends (source 1, the UI). */
    public static ServiceController<ConnectionService> connect(String regionId, int score) {
        Intent intent = ConnectionService.buildConnectIntent(app(), regionId, 0, 6, 1, 0, score);
        return Robolectric.buildService(ConnectionService.class, intent).create().startCommand(0, 1);
    }

    static int state() {
        return ConnectionInfoManager.getInstance().getState();
    }

    /** Runs the main looper (its clock too) until the condition holds, or fails after 10 s. */
    public static void await(String what, BooleanSupplier condition) {
        await(what, 100, condition);
    }

    /** As above, the main looper's clock moving stepMs a round (10 ms rounds keep it behind real time). */
    static void await(String what, long stepMs, BooleanSupplier condition) {
        try {
            MainLooperWait.await(what, 10000, stepMs, condition);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " (state " + state() + ")");
        }
    }
}
