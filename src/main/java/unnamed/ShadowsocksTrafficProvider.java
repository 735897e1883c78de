package unnamed;

import de.blinkt.openvpn.core.OpenVPNTrafficProvider;

/**
 * Byte totals of the shadowsocks engine, in the same shape as the OpenVPN library's feed
 * (observers of (in, out) pairs).
 */
public final class ShadowsocksTrafficProvider {
    public static final ShadowsocksTrafficProvider INSTANCE = new ShadowsocksTrafficProvider();

    private final OpenVPNTrafficProvider.Traffic traffic = new OpenVPNTrafficProvider.Traffic();

    private ShadowsocksTrafficProvider() {
    }

    public OpenVPNTrafficProvider.Traffic getTraffic() {
        return traffic;
    }
}
