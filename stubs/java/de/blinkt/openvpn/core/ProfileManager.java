// Stand-in for the OpenVPN for Android library's profile store (de.blinkt.openvpn.core.ProfileManager):
// in-memory profiles, the temporary profile and the last connected one.
package de.blinkt.openvpn.core;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import de.blinkt.openvpn.VpnProfile;

public class ProfileManager {
    private static ProfileManager instance;
    private static VpnProfile tmpProfile;
    private static VpnProfile lastConnected;
    /**
     * Profiles and the last connected one live only in memory and start empty; the library loads
     * them from and saves them to the app's preferences.
     */
    private final Map<String, VpnProfile> profiles = new LinkedHashMap<>();

    public static synchronized ProfileManager getInstance(Context context) {
        if (instance == null) {
            instance = new ProfileManager();
        }
        return instance;
    }

    public static synchronized void setTemporaryProfile(VpnProfile profile) {
        tmpProfile = profile;
    }

    public static synchronized VpnProfile get(Context context, String uuid) {
        if (uuid == null) {
            return null;
        }
        if (tmpProfile != null && uuid.equals(tmpProfile.getUUIDString())) {
            return tmpProfile;
        }
        return getInstance(context).profiles.get(uuid);
    }

    public static synchronized VpnProfile getLastConnectedVpn() {
        return lastConnected;
    }

    public static synchronized void setConnectedVpnProfile(Context context, VpnProfile profile) {
        lastConnected = profile;
    }

    public static synchronized void setConntectedVpnProfileDisconnected(Context context) {
        lastConnected = null;
    }

    public synchronized void addProfile(VpnProfile profile) {
        profiles.put(profile.getUUIDString(), profile);
    }

    public synchronized VpnProfile getProfileByName(String name) {
        for (VpnProfile p : profiles.values()) {
            if (p.getName() != null && p.getName().equals(name)) {
                return p;
            }
        }
        if (tmpProfile != null && name != null && name.equals(tmpProfile.getName())) {
            return tmpProfile;
        }
        return null;
    }
}
