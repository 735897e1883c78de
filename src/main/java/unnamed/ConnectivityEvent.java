package unnamed;

/**
 * EventBus event of ConnectionMonitor: the network changed. type is the active network's type
 * (ConnectivityManager.TYPE_*, 17 = TYPE_VPN) or -1 when none; connected whether a network is up.
 */
public class ConnectivityEvent {
    public int type;
    public boolean connected;

    public ConnectivityEvent(int type, boolean connected) {
        this.type = type;
        this.connected = connected;
    }

    @Override
    public String toString() {
        return "ConnectivityEvent{type=" + type + ", connected=" + connected + "}";
    }
}
