/*
 * Base for the compat screens: it applies translucent system-bar window flags on creation and
 * keeps the VpnPrefs foreground flag in step with resume and pause. Each content-setting override
 * first lets the compat delegate or super install the layout. It then calls
 * applyFitsSystemWindows, because the view IDs returned by getFitsSystemViewIds can only be found
 * once the layout exists. Subclasses choose which bars are translucent, and which views get
 * fitsSystemWindows, by overriding the three ActivityContentHost hooks.
 */
package jp.velberia.security.vpn.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.ActivityContentHost;
import unnamed.MiscUtils;
import unnamed.VpnPrefs;

public abstract class BaseAppCompatActivity extends AppCompatActivity
        implements ActivityContentHost {

    /**
     * Runs only on KitKat or later and only when at least one bar is translucent. Each ID is cast
     * to ViewGroup, so an ID naming a plain View throws ClassCastException, while an ID not in the
     * layout is skipped. Setting fitsSystemWindows makes that view pad itself clear of the
     * translucent bar.
     */
    public void applyFitsSystemWindows() {
        if (MiscUtils.isKitKatOrLater()) {
            int[] viewIds = getFitsSystemViewIds();
            if (viewIds != null) {
                for (int viewId : viewIds) {
                    ViewGroup viewGroup = (ViewGroup) findViewById(viewId);
                    if ((viewGroup != null)
                            && (isTranslucentStatus() || isTranslucentNavigation())) {
                        viewGroup.setFitsSystemWindows(true);
                    }
                }
            }
        }
    }

    /**
     * Called from onCreate after super, before any content is set. With the defaults below, only
     * the status bar becomes translucent.
     */
    public final void applyTranslucentFlags() {
        if (MiscUtils.isKitKatOrLater()) {
            Window window = getWindow();
            if (isTranslucentStatus()) {
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            if (isTranslucentNavigation()) {
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().addContentView(view, params);
        applyFitsSystemWindows();
    }

    @Override
    public int[] getFitsSystemViewIds() {
        return null;
    }

    @Override
    public boolean isTranslucentNavigation() {
        return false;
    }

    @Override
    public boolean isTranslucentStatus() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTranslucentFlags();
    }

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

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        applyFitsSystemWindows();
    }

    @Override
    public void setContentView(int resId) {
        getDelegate().setContentView(resId);
        applyFitsSystemWindows();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
        applyFitsSystemWindows();
    }
}
