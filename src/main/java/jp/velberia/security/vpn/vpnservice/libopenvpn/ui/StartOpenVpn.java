/*
 * Runs a short-lived screen that obtains the system VPN permission and then starts an OpenVPN
 * profile. onCreate resolves the profile from intent extras, by UUID first and then by name.
 * requestVpnPermission validates the profile and asks VpnService.prepare for a consent dialog. The
 * outcome, from the dialog or directly when consent already exists, flows into handleVpnResult,
 * which starts the tunnel and finishes. Each outcome is reported to ConnectionServiceProxy as a
 * numeric parameter, and permissionResultReceived tells onStop whether the flow ended without a
 * result.
 */
package jp.velberia.security.vpn.vpnservice.libopenvpn.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;

import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VPNLaunchHelper;
import de.blinkt.openvpn.core.VpnStatus;

import unnamed.AppLogger;
import unnamed.ConnectionServiceProxy;
import unnamed.KeyguardUtils;

public class StartOpenVpn extends Activity {
    public VpnProfile profile;
    /**
     * Becomes true once an outcome for request 100 has been handled or the dialog could not open;
     * onStop reports code 17 only while it is still false.
     */
    public boolean permissionResultReceived = false;

    @Override
    public void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        handleVpnResult(request, result, true);
    }

    /**
     * Request codes other than 100 are ignored. fromActivityResult separates a real dialog answer
     * from the already-granted path, and only a real answer reports code 24. Result codes other
     * than OK and CANCELED just finish.
     */
    public final void handleVpnResult(int request, int result, boolean fromActivityResult) {
        if (request == 100) {
            permissionResultReceived = true;
            VpnProfile activeProfile = profile;
            if (activeProfile == null) {
                VpnStatus.logError("no profile to real start");
                ConnectionServiceProxy.getInstance().setParameter(23, "");
                finish();
                return;
            } else if (result == RESULT_OK) {
                // The profile is looked up again by UUID, so a profile that is no longer in
                // ProfileManager ends with code 23 instead of being started.
                VpnProfile activeProfile2 = ProfileManager.get(this, activeProfile.getUUIDString());
                if (activeProfile2 == null) {
                    VpnStatus.logError("no_profile_in_profile_mgr");
                    ConnectionServiceProxy.getInstance().setParameter(23, "");
                    finish();
                    return;
                } else {
                    VPNLaunchHelper.startOpenVpn(profile, getBaseContext());
                    if (fromActivityResult) {
                        ConnectionServiceProxy.getInstance().setParameter(24, "");
                    }
                }
            } else if (result == RESULT_CANCELED) {
                VpnStatus.logError("permission dialog cancel");
                ConnectionServiceProxy.getInstance().setParameter(17, "");
            }
            finish();
        }
    }

    public void startFromIntent() {
        Intent intent = getIntent();
        String action = intent.getAction();
        // Only ACTION_MAIN starts anything; with any other action the screen stays until onStop,
        // which then reports code 17.
        if (Intent.ACTION_MAIN.equals(action)) {
            try {
                VpnStatus.clearLog();
            } catch (Throwable e){}

            final String uuid = intent.getStringExtra("jp.velberia.security.vpn.vpnservice.libopenvpn." + "profileUuid");
            final String name = intent.getStringExtra("jp.velberia.security.vpn.vpnservice.libopenvpn." + "profileName");
            final VpnProfile profileToConnect = ProfileManager.get(this, uuid);
            String message = "start vpn " + uuid + ", profileToConnect=" + profileToConnect;
            AppLogger.log();
            // The UUID lookup wins; the name is tried only when a name was given and no profile
            // matched the UUID.
            if (name != null && profileToConnect == null) {
                profile = ProfileManager.getInstance(this).getProfileByName(name);
            } else {
                profile = profileToConnect;
            }
            if (profile == null) {
                VpnStatus.logError("no profile to start");
                ConnectionServiceProxy.getInstance().setParameter(23, "");
                finish();
            } else {
                requestVpnPermission();
            }
        }
    }

    public void requestVpnPermission() {
        VpnProfile vpnProfile = profile;
        // Any check result other than 2131820814 counts as a failed profile and is reported like a
        // cancelled dialog.
        int vpnOK = vpnProfile.checkProfile(this);
        if (vpnOK != 2131820814) {
            VpnStatus.logError("error in vpn profile check");
            VpnStatus.logError("permission dialog cancel");
            ConnectionServiceProxy.getInstance().setParameter(17, "");
            finish();
            return;
        }
        Intent intent = null;
        try {
            // prepare returns null when this app already holds VPN consent; an exception here also
            // leaves intent null, so it takes that same path.
            intent = VpnService.prepare(this);
        } catch (Exception e) {
            VpnStatus.logError("prepare vpnservice intent exception");
        }
        if (intent != null) {
            ConnectionServiceProxy.getInstance().setParameter(15, "");
            try {
                startActivityForResult(intent, 100);
            } catch (ActivityNotFoundException ane) {
                VpnStatus.logError("no vpn support image");
                ConnectionServiceProxy.getInstance().setParameter(57, "");
                ConnectionServiceProxy.getInstance().setParameter(23, "");
                // Marked as received so onStop does not add a cancel report after codes 57 and 23.
                permissionResultReceived = true;
                finish();
            }
        } else {
            handleVpnResult(100, RESULT_OK, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            KeyguardUtils.dismissKeyguard(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        startFromIntent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        AppLogger.log();
    }

    @Override
    public void onPause() {
        super.onPause();

        AppLogger.log();
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLogger.log();
        // Leaving the screen before any result arrives, such as pressing home while the dialog is
        // up, is reported as a cancel.
        if (!permissionResultReceived) {
            VpnStatus.logError("permission dialog press home cancel");
            ConnectionServiceProxy.getInstance().setParameter(17, "");
        }
        // Closes a consent dialog that is still open under request code 100, so no late result
        // comes back to a finished screen.
        finishActivity(100);
        finish();
    }
}
