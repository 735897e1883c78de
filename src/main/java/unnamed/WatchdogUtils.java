package unnamed;

/** Switches the permission watchdog: false stops a running one (FreeVPNService start). */
public final class WatchdogUtils {
    private WatchdogUtils() {
    }

    public static void startWatchdog(boolean keep) {
        if (!keep) {
            VpnWatchdog.stopWatchdog(VpnWatchdog.FACTORY.get());
        }
    }
}
