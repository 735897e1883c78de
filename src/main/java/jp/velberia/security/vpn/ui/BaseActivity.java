/*
 * Marks the app as in the foreground in VpnPrefs while any subclass screen is resumed, clearing
 * the mark on pause.
 */
package jp.velberia.security.vpn.ui;

import android.app.Activity;

import unnamed.VpnPrefs;

public abstract class BaseActivity extends Activity {


    @Override
    public void onPause() {
        super.onPause();
        VpnPrefs.getInstance().setVpnInForeground(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        VpnPrefs.getInstance().setVpnInForeground(true);
    }

}
