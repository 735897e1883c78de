package unnamed;

import android.widget.Toast;

import jp.velberia.security.vpn.FreeVPNApplication;

/** Shows the easy-connect cooldown hint (seconds until the next auto connect) as a long toast. */
public class IntervalToastTask implements Runnable {
    public final ConnectOverlayController owner;
    public final String hint;

    public IntervalToastTask(ConnectOverlayController owner, String hint) {
        this.owner = owner;
        this.hint = hint;
    }

    @Override
    public void run() {
        ToastCompat.makeText(FreeVPNApplication.instance, hint, Toast.LENGTH_LONG).show();
    }
}
