/*
 * Dialog button handler that applies the connection-notification choice shown in a list. It finds
 * the selected label, compares it with three string resources from the owning activity, and writes
 * two VpnPrefs flags and one or two connection-service modes. The dialogHelper argument is not
 * kept.
 */
package unnamed;

import android.content.DialogInterface;

import jp.velberia.security.vpn.ui_new.MainActivity;

public class ConnectionNotiListener implements DialogInterface.OnClickListener {
    public final DialogHelper.DialogCallback owner;
    public final String[] items;
    public final int[] whichButton;

    public ConnectionNotiListener(DialogHelper dialogHelper, DialogHelper.DialogCallback obj, String[] strArr, int[] iArr) {
        this.owner = obj;
        this.items = strArr;
        this.whichButton = iArr;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The index is read from whichButton[0] when the button is pressed, not when the listener
        // is built, so whatever value the array holds at click time picks the item.
        String str = this.items[this.whichButton[0]];
        // The owner must be a MainActivity.ConnectionModeCallback, otherwise this cast throws
        // ClassCastException; its activity supplies the localized labels.
        MainActivity.ConnectionModeCallback callback = (MainActivity.ConnectionModeCallback) this.owner;
        // Matching is by exact label text; a label matching none of the three resources changes
        // nothing.
        if (str.equals(callback.activity.getString(R.string.connection_info_all))) {
            VpnPrefs.getInstance().putBoolean("connection_noti_switch", true);
            VpnPrefs.getInstance().setEasyConnectEnabled(true);
            // For both "on" choices, mode 2001 is set and then 2000, in that order.
            ConnectionServiceProxy.getInstance().setMode(2001);
            ConnectionServiceProxy.getInstance().setMode(2000);
        } else if (str.equals(callback.activity.getString(R.string.connection_info_auto))) {
            VpnPrefs.getInstance().putBoolean("connection_noti_switch", true);
            VpnPrefs.getInstance().setEasyConnectEnabled(false);
            ConnectionServiceProxy.getInstance().setMode(2001);
            ConnectionServiceProxy.getInstance().setMode(2000);
        } else if (str.equals(callback.activity.getString(R.string.connection_info_off))) {
            VpnPrefs.getInstance().putBoolean("connection_noti_switch", false);
            VpnPrefs.getInstance().setEasyConnectEnabled(false);
            ConnectionServiceProxy.getInstance().setMode(2003);
        }
    }
}
