// Stand-in for the OpenVPN for Android library's launcher (de.blinkt.openvpn.core.VPNLaunchHelper).
// No native engine runs: startOpenVpn marks the profile connected and plays the engine's state
// script (OpenVPNService.Engine) to VpnStatus's listeners.
package de.blinkt.openvpn.core;

import android.content.Context;

import de.blinkt.openvpn.VpnProfile;

public class VPNLaunchHelper {
    public static void startOpenVpn(VpnProfile profile, Context context) {
        ProfileManager.setConnectedVpnProfile(context, profile);
        OpenVPNService.Engine.start(profile);
    }
}
