// Stand-in for the OpenVPN for Android library's profile (de.blinkt.openvpn.VpnProfile), a host
// engine not rebuilt here: only the members the app calls, filled by the stand-in ConfigParser.
package de.blinkt.openvpn;

import android.content.Context;

import java.util.HashSet;
import java.util.UUID;

public class VpnProfile {
    public static final int TYPE_USERPASS = 3;

    public String mName;
    public String mConnectRetryMax;
    public boolean mAllowedAppsVpnAreDisallowed = true;
    public HashSet<String> mAllowedAppsVpn = new HashSet<>();
    public int mAuthenticationType = 2;
    public String mUsername;
    public String mPassword;
    /** The "remote" lines of the parsed config: host and port. */
    public String mServerName;
    public String mServerPort = "1194";
    public boolean mUseUdp = true;
    private final UUID mUuid = UUID.randomUUID();

    public VpnProfile(String name) {
        mName = name;
        mAllowedAppsVpnAreDisallowed = true;
    }

    public UUID getUUID() {
        return mUuid;
    }

    public String getUUIDString() {
        return mUuid.toString();
    }

    public String getName() {
        return mName;
    }

    /**
     * The library answers the string resource of its verdict; no_error_found (0x7f11010e) when
     * the profile can be started.
     */
    public int checkProfile(Context context) {
        if (mName == null || mServerName == null) {
            return 0x7f110000;
        }
        if (mAuthenticationType == TYPE_USERPASS && (mUsername == null || mPassword == null)) {
            return 0x7f110000;
        }
        return 0x7f11010e;
    }

    @Override
    public String toString() {
        return mName;
    }
}
