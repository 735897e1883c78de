// Stand-in for the Trojan protocol connector (an outside engine, not rebuilt here): connect()
// plays the same session script as the OpenVPN stand-in (OpenVPNService.Engine) to VpnStatus's
// listeners; no tunnel is opened.
package unnamed;

import android.content.Context;

import de.blinkt.openvpn.core.OpenVPNService;

public class ProtocolConnector {
    public final Context context;
    public volatile String server;
    public volatile String uuid;

    public ProtocolConnector(Context context) {
        this.context = context;
    }

    public void connect(String server, String uuid, boolean isNew) {
        this.server = server;
        this.uuid = uuid;
        OpenVPNService.Engine.start(null);
    }
}
