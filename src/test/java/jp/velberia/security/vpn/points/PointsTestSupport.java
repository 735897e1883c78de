package jp.velberia.security.vpn.points;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import jp.velberia.security.vpn.FreeVPNApplication;
import jp.velberia.security.vpn.LocalServers;
import jp.velberia.security.vpn.stub.CloudStubServer;
import unnamed.BillingHelper;
import unnamed.RemoteConfigManager;
import unnamed.RewardedAd;

/** Points the app at the replacement server and runs the main looper until a result arrives. */
final class PointsTestSupport {
    private PointsTestSupport() {
    }

    /** Starts the replacement server afresh and points the form API and activation at it. */
    static String startServer() {
        String base = LocalServers.start(FreeVPNApplication.instance);
        BillingHelper.reset();
        RewardedAd.noFill = false;
        RemoteConfigManager.premiumEnabled = false;
        RemoteConfigManager.trialEnabled = false;
        return base;
    }

    static boolean requested(String request) {
        return CloudStubServer.requests().contains(request);
    }

    /** The message of the latest alert dialog (not a progress dialog) if it is showing, else null. */
    static String shownMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!(dialog instanceof AlertDialog) || dialog instanceof ProgressDialog || !dialog.isShowing()) {
            return null;
        }
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
