package unnamed;

import android.widget.Toast;

import jp.velberia.security.vpn.FreeVPNApplication;

/** Shows the easy-connect hint (app already free of the VPN) as a long toast. */
public class ToastTask implements Runnable {
    public final ConnectOverlayController owner;
    public final String hint;

    public ToastTask(ConnectOverlayController owner, String hint) {
        this.owner = owner;
        this.hint = hint;
    }

    @Override
    public void run() {
        ToastCompat.makeText(FreeVPNApplication.instance, hint, Toast.LENGTH_LONG).show();
    }
}
