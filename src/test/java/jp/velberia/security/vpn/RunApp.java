package jp.velberia.security.vpn;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The run command (README): starts the app in Robolectric as Android does, the Application from
 * the manifest first, then the launcher intent's activity, or the component named by
 * -Dapp.start=activity:CLASS | service:CLASS | broadcast:ACTION with -Dapp.extras=k=v,k=v.
 * Prints what it did and the visible texts, and saves target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class RunApp {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[run] application " + app.getClass().getName() + " started, instance set: "
                + (FreeVPNApplication.instance == app));
        System.out.println("[run] stand-in servers at " + LocalServers.start(app) + ", ads at " + LocalServers.startAds());
        useWifi(app);
        String start = System.getProperty("app.start", "");
        Intent intent;
        if (start.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            System.out.println("[run] launcher intent " + intent);
            start = "activity:" + intent.getComponent().getClassName();
        } else {
            intent = new Intent();
        }
        String kind = start.substring(0, start.indexOf(':'));
        String name = start.substring(start.indexOf(':') + 1);
        for (String pair : System.getProperty("app.extras", "").split(",")) {
            if (pair.contains("=")) {
                String key = pair.substring(0, pair.indexOf('='));
                String value = pair.substring(pair.indexOf('=') + 1);
                if (value.equals("true") || value.equals("false")) {
                    intent.putExtra(key, Boolean.parseBoolean(value));
                } else if (value.matches("-?\\d+")) {
                    intent.putExtra(key, Integer.parseInt(value));
                } else {
                    intent.putExtra(key, value);
                }
            }
        }
        if (kind.equals("broadcast")) {
            intent.setAction(name);
            app.sendBroadcast(intent);
            ShadowLooper.idleMainLooper();
            System.out.println("[run] broadcast " + intent + " sent");
            return;
        }
        Class<?> type;
        try {
            type = Class.forName(name);
        } catch (ClassNotFoundException e) {
            System.out.println("[run] " + name + " is not in the build yet (README, left-out files)");
            return;
        }
        intent.setComponent(new ComponentName(app, name));
        if (kind.equals("service")) {
            Service service = Robolectric.buildService(type.asSubclass(Service.class), intent).create()
                    .startCommand(0, 1).get();
            ShadowLooper.idleMainLooper();
            System.out.println("[run] service " + service.getClass().getName() + " started with " + intent);
            return;
        }
        Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("[run] activity " + activity.getClass().getName() + " shown");
        clickThrough(activity);
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            System.out.println("[run] dialog shown:");
            printTexts(dialog.getWindow().getDecorView());
            View dialogRoot = dialog.getWindow().getDecorView();
            dialogRoot.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            dialogRoot.layout(0, 0, 1080, dialogRoot.getMeasuredHeight());
            Bitmap dialogBitmap = Bitmap.createBitmap(1080, Math.max(1, dialogRoot.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
            dialogRoot.draw(new Canvas(dialogBitmap));
            File dialogFile = new File("target/screenshot-dialog.png");
            try (FileOutputStream out = new FileOutputStream(dialogFile)) {
                dialogBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[run] dialog screenshot " + dialogFile.getAbsolutePath());
        }
        Intent next = Shadows.shadowOf(activity).peekNextStartedActivity();
        if (next != null) {
            System.out.println("[run] it started " + next);
        }
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[run] screenshot " + file.getAbsolutePath());
    }

    /**
     * -Dapp.wifi=SSID makes a WPA2 Wi-Fi of that name the active network (before the start);
     * -Dapp.clicks=id,id clicks the views with those id names in turn, each followed by
     * -Dapp.wait=ms (default 1000) of real time in which the main looper runs.
     */
    static void useWifi(Application app) {
        String ssid = System.getProperty("app.wifi", "");
        if (ssid.isEmpty()) {
            return;
        }
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        android.net.wifi.WifiManager wm = (android.net.wifi.WifiManager) app.getSystemService(android.content.Context.WIFI_SERVICE);
        android.net.wifi.WifiInfo info = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        Shadows.shadowOf(info).setSSID(ssid);
        Shadows.shadowOf(wm).setConnectionInfo(info);
        android.net.wifi.WifiConfiguration config = new android.net.wifi.WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        config.status = android.net.wifi.WifiConfiguration.Status.CURRENT;
        config.allowedKeyManagement.set(android.net.wifi.WifiConfiguration.KeyMgmt.WPA_PSK);
        wm.addNetwork(config);
        Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.LocationManager lm = (android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        Shadows.shadowOf(lm).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
        System.out.println("[run] Wi-Fi " + ssid + " is the active network");
    }

    static void clickThrough(Activity activity) throws InterruptedException {
        long wait = Long.getLong("app.wait", 1000L);
        for (String name : System.getProperty("app.clicks", "").split(",")) {
            if (name.isEmpty()) {
                continue;
            }
            int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
            View view = id == 0 ? null : activity.findViewById(id);
            if (view == null) {
                System.out.println("[run] no view " + name);
                continue;
            }
            view.performClick();
            System.out.println("[run] clicked " + name);
            long end = System.currentTimeMillis() + wait;
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }
        }
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[text] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
