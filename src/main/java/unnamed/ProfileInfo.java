package unnamed;

import java.util.UUID;

/**
 * The app's record of a VPN profile built from a region config: the engine profile it wraps
 * (de.blinkt.openvpn.VpnProfile, kept as Object so callers need not see the engine), the server
 * it points at and the region it came from. RecentItemCache keeps the recent ones by UUID.
 */
public class ProfileInfo {
    public Object vpnProfile;
    public UUID uuid;
    public String name;
    public String username;
    public String password;
    /** Server address the profile connects to (the config's ip). */
    public String server;
    public String address;
    public String serverId;
    public String regionName;
    public String countryCode;
    public boolean available = true;
    public double latitude;
    public double longitude;
    public boolean isNew;
    public boolean trojanEnabled;
    public String trojanUuid;
    public String connectRetryMax;
    public long lastAccessTime;

    public String getName() {
        return name;
    }

    public UUID getUUID() {
        return uuid;
    }

    public String getKey() {
        return uuid != null ? uuid.toString() : null;
    }

    @Override
    public String toString() {
        return "ProfileInfo{" + name + ", " + uuid + ", server=" + server + ", region=" + serverId + "}";
    }
}
