// Stand-in for the OpenVPN for Android library's VpnService (de.blinkt.openvpn.core.OpenVPNService):
// the LocalBinder the app casts, the management interface (stopVPN, reconnect), processDied, and
// the Engine that plays an OpenVPN session's states, logs and byte counts to VpnStatus from its
// management thread. Nothing opens a tun device. Tests may replace Engine.script (e.g. with
// AUTH_FAILED or a TLS error).
package de.blinkt.openvpn.core;

import android.content.Intent;
import android.net.VpnService;
import android.os.Binder;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import de.blinkt.openvpn.VpnProfile;
import unnamed.VpnLevel;

public class OpenVPNService extends VpnService {
    public static final String START_SERVICE = "de.blinkt.openvpn.START_SERVICE";

    public interface OpenVPNManagement {
        boolean stopVPN(boolean replaceConnection);

        void reconnect();
    }

    public class LocalBinder extends Binder {
        public OpenVPNService getService() {
            return OpenVPNService.this;
        }
    }

    private final IBinder binder = new LocalBinder();

    private final OpenVPNManagement management = new OpenVPNManagement() {
        @Override
        public boolean stopVPN(boolean replaceConnection) {
            return Engine.stop();
        }

        @Override
        public void reconnect() {
            Engine.reconnect();
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        if (intent != null && START_SERVICE.equals(intent.getAction())) {
            return binder;
        }
        return super.onBind(intent);
    }

    /** The management interface exists while the engine runs. */
    public OpenVPNManagement getManagement() {
        return Engine.running ? management : null;
    }

    public void processDied() {
        Engine.died();
    }

    /** One step of the script: state name, message, level; or a log line when state is null. */
    public static class Step {
        public final String state;
        public final String message;
        public final VpnLevel level;

        public Step(String state, String message, VpnLevel level) {
            this.state = state;
            this.message = message;
            this.level = level;
        }

        public static Step log(String line) {
            return new Step(null, line, null);
        }
    }

    /**
     * Plays the session on its own "management" thread, as the engine reports from there: one
     * step every STEP_MS, then byte counts every 2 s while connected. stop() and processDied()
     * are answered on the same thread, after the caller returns.
     */
    public static class Engine {
        public static final long STEP_MS = 100;
        public static final List<Step> DEFAULT_SCRIPT = Arrays.asList(
                new Step("CONNECTING", "", VpnLevel.LEVEL_START),
                new Step("WAIT", "", VpnLevel.LEVEL_CONNECTING_NO_SERVER_REPLY_YET),
                new Step("AUTH", "", VpnLevel.LEVEL_CONNECTING_SERVER_REPLIED),
                new Step("GET_CONFIG", "", VpnLevel.LEVEL_CONNECTING_SERVER_REPLIED),
                new Step("ASSIGN_IP", "", VpnLevel.LEVEL_CONNECTING_SERVER_REPLIED),
                new Step("ADD_ROUTES", "", VpnLevel.LEVEL_CONNECTING_SERVER_REPLIED),
                Step.log("Opening tun interface"),
                new Step("CONNECTED", "SUCCESS", VpnLevel.LEVEL_CONNECTED));
        public static List<Step> script = new ArrayList<>(DEFAULT_SCRIPT);
        /** Bytes in and out added per 2 s tick while connected. */
        public static long tickIn = 300 * 1024;
        public static long tickOut = 120 * 1024;
        public static volatile boolean running;
        public static volatile boolean connected;
        public static VpnProfile profile;
        private static long in;
        private static long out;
        private static volatile int generation;
        private static final ScheduledExecutorService management = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "OpenVPNManagementThread");
            t.setDaemon(true);
            return t;
        });

        public static synchronized void start(VpnProfile p) {
            final int gen = ++generation;
            profile = p;
            running = true;
            connected = false;
            in = 0;
            out = 0;
            VpnStatus.resetByteCount();
            List<Step> steps = new ArrayList<>(script);
            for (int i = 0; i < steps.size(); i++) {
                final Step step = steps.get(i);
                management.schedule(() -> play(gen, step), STEP_MS * (i + 1), TimeUnit.MILLISECONDS);
            }
        }

        private static void play(int gen, Step step) {
            if (gen != generation || !running) {
                return;
            }
            if (step.state == null) {
                VpnStatus.logInfo(step.message);
                return;
            }
            VpnStatus.updateStateString(step.state, step.message, 0, step.level);
            if (step.level == VpnLevel.LEVEL_CONNECTED) {
                connected = true;
                management.schedule(() -> tick(gen), 2000, TimeUnit.MILLISECONDS);
            } else if (step.level == VpnLevel.LEVEL_AUTH_FAILED || "NOPROCESS".equals(step.state)) {
                running = false;
                connected = false;
            }
        }

        private static void tick(int gen) {
            if (gen != generation || !connected) {
                return;
            }
            in += tickIn;
            out += tickOut;
            VpnStatus.updateByteCount(in, out);
            management.schedule(() -> tick(gen), 2000, TimeUnit.MILLISECONDS);
        }

        /** Stop asked through the management interface: the process ends (NOPROCESS) shortly after. */
        public static synchronized boolean stop() {
            if (!running) {
                return false;
            }
            generation++;
            running = false;
            connected = false;
            // the process takes a moment to end after the signal
            management.schedule(() -> VpnStatus.updateStateString("NOPROCESS", "No process running.", 0,
                    VpnLevel.LEVEL_NOTCONNECTED), STEP_MS, TimeUnit.MILLISECONDS);
            return true;
        }

        /** The server ends the session unasked: EXITING, then the process ends (NOPROCESS). */
        public static synchronized void drop() {
            if (!running) {
                return;
            }
            generation++;
            running = false;
            connected = false;
            management.execute(() -> {
                VpnStatus.updateStateString("EXITING", "SIGTERM", 0, VpnLevel.LEVEL_NOTCONNECTED);
                VpnStatus.updateStateString("NOPROCESS", "No process running.", 0, VpnLevel.LEVEL_NOTCONNECTED);
            });
        }

        /** A fresh engine: the default script, nothing running, no pending steps (a step under way ends first). */
        public static void reset() {
            synchronized (Engine.class) {
                generation++;
                script = new ArrayList<>(DEFAULT_SCRIPT);
                running = false;
                connected = false;
                profile = null;
            }
            try {
                management.submit(() -> { }).get();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        public static synchronized void reconnect() {
            if (!running) {
                return;
            }
            management.execute(() -> VpnStatus.updateStateString("RECONNECTING", "SIGUSR1", 0,
                    VpnLevel.LEVEL_CONNECTING_NO_SERVER_REPLY_YET));
            start(profile);
        }

        /** The engine process ended: NOPROCESS, when one was running. */
        public static synchronized void died() {
            if (!running) {
                return;
            }
            generation++;
            running = false;
            connected = false;
            management.execute(() -> VpnStatus.updateStateString("NOPROCESS", "No process running.", 0,
                    VpnLevel.LEVEL_NOTCONNECTED));
        }
    }
}
