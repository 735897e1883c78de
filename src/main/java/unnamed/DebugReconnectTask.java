package unnamed;

import jp.velberia.security.vpn.vpnservice.VpnApiWrapper;
import jp.velberia.security.vpn.vpnservice.service.ConnectionInfoManager;

/** Debug aid: restarts the running tunnel once (management reconnect) while connected. */
public class DebugReconnectTask implements Runnable {
    private final ConnectionInfoManager manager;

    public DebugReconnectTask(ConnectionInfoManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.getState() == 7) {
            VpnApiWrapper.getInstance().reconnect2(0);
        }
    }
}
