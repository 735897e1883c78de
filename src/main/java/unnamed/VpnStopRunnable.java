/*
 * Runnable that, when run, calls WatchdogUtils.startWatchdog with false.
 */
package unnamed;

import jp.velberia.security.vpn.service.FreeVPNService;

public class VpnStopRunnable implements Runnable {
    public VpnStopRunnable(FreeVPNService freeVPNService) {}

    @Override // java.lang.Runnable
    public void run() {
        WatchdogUtils.startWatchdog(false);
    }
}
