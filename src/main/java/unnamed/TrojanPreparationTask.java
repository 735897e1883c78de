package unnamed;

import jp.velberia.security.vpn.vpnservice.OpenVpnApi;

/** Posted when a profile starts over the Trojan connector: reports which protocol was used. */
public class TrojanPreparationTask implements Runnable {
    private final OpenVpnApi api;

    public TrojanPreparationTask(OpenVpnApi api) {
        this.api = api;
    }

    @Override
    public void run() {
        api.postEvent((byte) 1, 1, "trojan");
    }
}
