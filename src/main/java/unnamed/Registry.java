/*
 * Keeps one lazily created broadcast receiver that follows connectivity changes, records whether
 * the active network changed type, and passes each change on to registered listeners. current()
 * builds the channel once under the registry's lock, seeds its last known type from the active
 * network and registers it with the application context. From then on each broadcast it receives
 * runs onReceive, which sets value() before calling listeners, so a listener reading value() sees
 * the code for the change it is being told about.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import jp.velberia.security.vpn.FreeVPNApplication;

/**
 * Watches the device's network (CONNECTIVITY_ACTION) for the connection service. current() is the
 * live channel: value() is the code of the last change (594 when a connected network was replaced
 * by one of another type, 0 otherwise) and registered listeners hear every change.
 */
public final class Registry {
    public static final int CODE_NETWORK_SWITCHED = 594;
    public static final Registry instance = new Registry();

    public interface Listener {
        void onNetworkChanged(int type, boolean connected);
    }

    public static final class Channel extends BroadcastReceiver {
        /**
         * Copy-on-write, so listeners can register or unregister while onReceive iterates without
         * a ConcurrentModificationException.
         */
        private final List<Listener> listeners = new CopyOnWriteArrayList<>();
        private volatile Integer value = 0;
        /**
         * -1 means no connected network seen yet; it is only written on connected broadcasts, so a
         * gap between two networks still counts as a switch. Example: Wi-Fi (type 1), then
         * disconnected (value 0, lastType stays 1), then mobile (type 0) gives 594.
         */
        private int lastType = -1;

        public Integer value() {
            return value;
        }

        public void register(Listener listener) {
            // A duplicate registration is ignored, so a listener is called at most once per
            // change.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        public void unregister(Listener listener) {
            listeners.remove(listener);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo info = NetworkUtils.getActiveNetworkInfo(context);
            boolean connected = info != null && info.isConnected();
            int type = connected ? info.getType() : -1;
            // The first connection with nothing seen before, or a reconnect to the same type,
            // gives 0.
            value = (connected && lastType != -1 && type != lastType) ? CODE_NETWORK_SWITCHED : 0;
            if (connected) {
                lastType = type;
            }
            for (Listener l : listeners) {
                l.onNetworkChanged(type, connected);
            }
        }
    }

    private Channel channel;

    private Registry() {
    }

    /** The channel, registered for network changes on first use. */
    public synchronized Channel current() {
        if (channel == null) {
            channel = new Channel();
            Context context = FreeVPNApplication.instance;
            NetworkInfo info = NetworkUtils.getActiveNetworkInfo(context);
            // Seeding with the current type means the first broadcast reports 594 only if the type
            // really differs from the one active at creation.
            channel.lastType = info != null && info.isConnected() ? info.getType() : -1;
            try {
                context.registerReceiver(channel, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            } catch (Exception e) {
                // A failed registration is only logged; the channel is still kept and returned, so
                // it gets no broadcasts and value() stays 0.
                e.printStackTrace();
            }
        }
        return channel;
    }
}
