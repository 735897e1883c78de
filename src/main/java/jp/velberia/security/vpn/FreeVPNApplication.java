package jp.velberia.security.vpn;

import android.app.Application;
import android.content.Context;

import unnamed.ProcessHelper;

/**
 * The app's Application: every process starts here. It is reachable from anywhere as
 * {@link #instance} (set before any field initialiser of another class can read it).
 */
public class FreeVPNApplication extends Application {

    public static FreeVPNApplication instance;
    public static Context appContext;

    public FreeVPNApplication() {
        instance = this;
    }

    public static FreeVPNApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
        appContext = base;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        ProcessHelper.init();
    }
}
