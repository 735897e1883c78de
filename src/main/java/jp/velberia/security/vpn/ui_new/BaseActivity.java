/*
 * Base class for the app's screens. On create it sets the status bar look by API level. It marks
 * VpnPrefs as in foreground from onResume to onPause. Whenever a layout resource is set, it makes
 * the first child of the content view fit system windows. Subclasses call inflateContent to place
 * their layout inside a shared frame whose toolbar navigation button finishes the screen.
 */
package jp.velberia.security.vpn.ui_new;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import jp.velberia.security.vpn.R;

import unnamed.VpnPrefs;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Null until inflateContent runs. setToolbarTitle checks for null, while subclasses that call
     * inflateContent first use the field directly.
     */
    public Toolbar toolbar;

    public void setToolbarTitle(String title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    /**
     * Must run before toolbar is used. It sets the base layout, which through the setContentView
     * override also sets fitsSystemWindows. It then inflates the given layout and adds it to the
     * content LinearLayout, filling the layout both ways.
     */
    public void inflateContent(int layoutResId) {
        setContentView(R.layout.v7_activity_base);
        toolbar = (Toolbar) findViewById(R.id.base_toolbar);
        toolbar.setNavigationOnClickListener(view -> finish());
        LinearLayout content = (LinearLayout) findViewById(R.id.activity_content);
        // Inflated with a null root, so no layout params come from a parent and they are set by
        // hand below.
        View inflatedLayout = LayoutInflater.from(this).inflate(layoutResId, null);
        inflatedLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        content.addView(inflatedLayout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Three API ranges get different handling. KitKat up to Lollipop sets a raw window flag.
        // Lollipop up to M draws the bar background in the statusBarColor resource. M and later
        // lay the content out behind the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.flags |= 67108864;
            window.setAttributes(attributes);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.statusBarColor));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag goes false on each pause and true on each resume, so it follows whichever
        // screen of this type was resumed last.
        VpnPrefs.getInstance().setVpnInForeground(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        VpnPrefs.getInstance().setVpnInForeground(true);
    }

    @Override
    public void setContentView(int layoutResID) {
        getDelegate().setContentView(layoutResID);

        // The first child of android.R.id.content is the root just set. Setting fitsSystemWindows
        // on it pads it clear of the status bar, which is needed because M and later lay content
        // out full screen.
        View v = ((ViewGroup) this.findViewById(android.R.id.content)).getChildAt(0);
        if (v != null) {
            v.setFitsSystemWindows(true);
        }
    }
}
