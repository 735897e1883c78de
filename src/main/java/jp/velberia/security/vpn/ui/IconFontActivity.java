/*
 * Closes itself right after creation, so starting it only runs the base lifecycle.
 */
package jp.velberia.security.vpn.ui;

import android.os.Bundle;

public class IconFontActivity extends BaseActivity  {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
