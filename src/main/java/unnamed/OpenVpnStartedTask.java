package unnamed;

import jp.velberia.security.vpn.vpnservice.OpenVpnApi;

/** Posted after an OpenVPN start was attempted: reports which protocol was used. */
public class OpenVpnStartedTask implements Runnable {
    private final OpenVpnApi api;

    public OpenVpnStartedTask(OpenVpnApi api) {
        this.api = api;
    }

    @Override
    public void run() {
        api.postEvent((byte) 1, 0, "openvpn");
    }
}
