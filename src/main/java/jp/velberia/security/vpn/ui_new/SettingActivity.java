/*
 * Settings screen that inflates activity_settings into the base layout and sets its toolbar title.
 */
package jp.velberia.security.vpn.ui_new;

import android.os.Bundle;

import jp.velberia.security.vpn.R;

public class SettingActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateContent(R.layout.activity_settings);
        toolbar.setTitle(R.string.settings);
    }
}
