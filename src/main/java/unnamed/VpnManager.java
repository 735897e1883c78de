package unnamed;

/**
 * Usage bookkeeping of the connect page: the end time of the last finished connection.
 */
public class VpnManager {
    private static final VpnManager INSTANCE = new VpnManager();

    public static VpnManager getInstance() {
        return INSTANCE;
    }

    /** Stores when the last connection ended (its start plus its duration, in ms). */
    public void updateUsage(long endTime) {
        VpnPrefs.getInstance().putLong("last_connection_end_time", endTime);
    }
}
