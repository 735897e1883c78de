// Stand-in for the shadowsocks engine's VpnService (com.vm.shadowsocks.core.LocalVpnService, its
// obfuscated statics kept): v = running, w = profile key, z = registered listeners, g = listener.
// Nothing in the app starts it; it only holds what the app reads and writes.
package com.vm.shadowsocks.core;

import android.net.VpnService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.VpnLevel;

public class LocalVpnService extends VpnService {
    public static volatile boolean v;
    public static volatile String w;
    public static final Map<Object, Integer> z = new ConcurrentHashMap<>();

    public interface g {
        void a(String state, Boolean running, VpnLevel level);

        void c(String log);
    }

    /** Plays a state to the registered listeners. */
    public static void publish(String state, boolean running, VpnLevel level) {
        v = running;
        for (Object l : z.keySet()) {
            if (l instanceof g) {
                ((g) l).a(state, running, level);
            }
        }
    }
}
