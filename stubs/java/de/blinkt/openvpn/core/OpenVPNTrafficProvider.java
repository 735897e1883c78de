// Stand-in for the OpenVPN library's traffic feed (de.blinkt.openvpn.core.OpenVPNTrafficProvider):
// an observable pair (bytes in, bytes out) that VpnStatus.updateByteCount posts to.
package de.blinkt.openvpn.core;

import android.util.Pair;

import androidx.lifecycle.Observer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class OpenVPNTrafficProvider {
    public static final OpenVPNTrafficProvider INSTANCE = new OpenVPNTrafficProvider();

    private final Traffic traffic = new Traffic();

    public Traffic getTraffic() {
        return traffic;
    }

    /** Observers of the running totals. */
    public static class Traffic {
        private final List<Observer<Pair<Long, Long>>> observers = new CopyOnWriteArrayList<>();

        public void addObserver(Observer<Pair<Long, Long>> observer) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }

        public void removeObserver(Observer<Pair<Long, Long>> observer) {
            observers.remove(observer);
        }

        public void post(long in, long out) {
            Pair<Long, Long> value = new Pair<>(in, out);
            for (Observer<Pair<Long, Long>> o : observers) {
                o.onChanged(value);
            }
        }
    }
}
