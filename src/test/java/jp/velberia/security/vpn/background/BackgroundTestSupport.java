package jp.velberia.security.vpn.background;

import static jp.velberia.security.vpn.MainLooperWait.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import jp.velberia.security.vpn.vpnservice.VpnTestSupport;
import unnamed.CommonHandlerThread;
import unnamed.VpnPrefsManager;

/**
 * A fresh process for each test (the app's singletons start empty, as in a new process) and the
 * broadcast delivery Android does: to the receivers the manifest or the code registered, whose
 * work CmsBaseReceiver then runs on its worker thread.
 */
final class BackgroundTestSupport {
    private BackgroundTestSupport() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Clears the process-wide singletons that still point at an earlier test's application (and
     * its worker threads, whose loopers ended with that test), then lets the preferences store
     * finish its first-run copy as a running app has.
     */
    static void freshProcess() throws Exception {
        CommonHandlerThread.asyncReceiverFactory.value = null;
        CommonHandlerThread.defaultFactory.value = null;
        CommonHandlerThread.firebaseFactory.value = null;
        VpnTestSupport.clearLazy("unnamed.VpnPrefs", "instanceHolder");
        VpnTestSupport.clearLazy("unnamed.UserPullBackManager", "instanceHolder");
        VpnTestSupport.clear("unnamed.VpnPrefsManager", "instance");
        java.lang.reflect.Constructor<?> ctor = Class.forName("unnamed.NotificationHelper").getDeclaredConstructor();
        ctor.setAccessible(true);
        Class.forName("unnamed.NotificationHelper$SingletonHolder").getField("instance").set(null, ctor.newInstance());
        VpnPrefsManager.getInstance();
        await(CommonHandlerThread.getDefaultThread());
    }

    /** Sends the broadcast as Android does and waits until the receivers have handled it. */
    static void broadcast(Intent intent) {
        app().sendBroadcast(intent);
        drain();
    }

    /** Runs the main looper, then waits for the receivers' worker thread to finish its queue. */
    static void drain() {
        shadowOf(Looper.getMainLooper()).idle();
        await(CommonHandlerThread.asyncReceiverFactory.get());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
