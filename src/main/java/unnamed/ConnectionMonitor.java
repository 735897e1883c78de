package unnamed;

import de.greenrobot.event.EventBus;

import jp.velberia.security.vpn.vpnservice.service.ConnectionInfoManager;

/**
 * Turns network changes into ConnectivityEvents on the event bus, where ConnectionInfoManager
 * (onEventMainThread) decides on a reconnect.
 */
public class ConnectionMonitor implements Registry.Listener {
    public final ConnectionInfoManager manager;

    public ConnectionMonitor(ConnectionInfoManager manager) {
        this.manager = manager;
    }

    @Override
    public void onNetworkChanged(int type, boolean connected) {
        EventBus.getDefault().post(new ConnectivityEvent(type, connected));
    }
}
