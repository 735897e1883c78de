package unnamed;

/**
 * The VPN connection as the UI process sees it, through the connection service
 * (ConnectionServiceProxy): state 7 is connected.
 */
public class SpeedConfig {
    private static final SpeedConfig INSTANCE = new SpeedConfig();

    public static SpeedConfig getInstance() {
        return INSTANCE;
    }

    /** The connection service's state; -2 while it is not bound. */
    public int getState() {
        return ConnectionServiceProxy.getInstance().getState();
    }

    /** The connection state the connect page shows (same as getState()). */
    public int getStatus() {
        return getState();
    }

    /** The listener gets every connection state change (and the current state at once). */
    public void addListener(VpnStateListener listener) {
        ConnectionServiceProxy.getInstance().addListener(listener);
    }

    public void removeListener(VpnStateListener listener) {
        ConnectionServiceProxy.getInstance().removeListener(listener);
    }

    /** Whether the running connection uses a paid plan level. */
    public boolean isPaidConnection() {
        return ConnectionServiceProxy.getInstance().getLevel() > 0;
    }

    /** Tells the connection service that a setting changed (a work-mode command). */
    public void notifyChange(int mode) {
        ConnectionServiceProxy.getInstance().setMode(mode);
    }

    /** Same as getState(): the Wi-Fi check counts state 7 as protected by the VPN. */
    public int getMode() {
        return getState();
    }

    /**
     * Speed cap of the running connection in Mbit/s (download_limit of the region config VPNConfig
     * the service applied), or -1 when there is none.
     */
    public double getDownloadHint() {
        return ConnectionServiceProxy.getInstance().getSpeedLimit(false);
    }

    /** Same for upload (VPNConfig upload_limit). */
    public double getUploadHint() {
        return ConnectionServiceProxy.getInstance().getSpeedLimit(true);
    }
}
