/*
 * Broadcast receiver whose onReceive does nothing, so any intent delivered to it has no effect.
 */
package jp.velberia.security.vpn.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IabBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
