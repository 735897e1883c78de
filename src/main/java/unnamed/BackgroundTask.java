package unnamed;

import jp.velberia.security.vpn.vpnservice.service.ConnectionInfoManager;

/** Off the main thread: sends the pending disconnect report of the manager's last connection. */
public class BackgroundTask implements Runnable {
    private final ConnectionInfoManager manager;

    public BackgroundTask(ConnectionInfoManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.reportDisconnectInfo();
    }
}
