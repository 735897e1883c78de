/*
 * Launches the app under Robolectric as a device would and prints what happens. run wires up the
 * local servers, seeds them, hosts the bound services and sets optional device state from system
 * properties. It then builds the requested activity, service, broadcast or ad screen. clickThrough
 * steps through the clicks, and during each wait runStartedServices, overlays and answerStarts act
 * as the system. The static map of service controllers, the bind list and startId are shared by
 * these helpers, so a service class is created only once however it is reached. Screenshots and
 * printed texts come last, then the analytics events.
 */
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
import java.util.HashMap;
import java.util.Map;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVpnService;

import de.blinkt.openvpn.core.OpenVPNService;
import jp.velberia.security.vpn.stub.CloudStubServer;
import jp.velberia.security.vpn.vpnservice.service.ConnectionService;
import unnamed.IConnectionService;

/**
 * The run command (README): starts the app in Robolectric as Android does, the Application from
 * the manifest first, then the launcher intent's activity, or the component named by
 * -Dapp.start=activity:CLASS | service:CLASS | broadcast:ACTION with -Dapp.extras=k=v,k=v.
 * Prints what it did and the visible texts, and saves target/screenshot.png. As the Android host it
 * runs the services the app binds and starts (hostServices, runStartedServices).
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
        // Printed before LocalServers.start overwrites cloud_production_api_host and
        // speed_test_host, so it shows what onCreate left; the TreeMap sorts the keys.
        System.out.println("[run] sp_remote_config after the start's fetch: "
                + new java.util.TreeMap<>(app.getSharedPreferences("sp_remote_config", 0).getAll()));
        // Java evaluates the concatenation left to right, so the app's servers start before the ad
        // server.
        System.out.println("[run] stand-in servers at " + LocalServers.start(app) + ", ads at " + LocalServers.startAds());
        // Seeding must follow LocalServers.start, because that calls CloudStubServer.reset, which
        // empties the server's state.
        seedQuota(app);
        // Runs before any component is launched, so bindings made during the launch get the hosted
        // binders.
        hostServices(app);
        useWifi(app);
        // -Dapp.usageAccess=true: the user has given the app usage access (Android's default: not given)
        Shadows.shadowOf((android.app.AppOpsManager) app.getSystemService(android.content.Context.APP_OPS_SERVICE)).setMode(
                android.app.AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), app.getPackageName(),
                Boolean.getBoolean("app.usageAccess") ? android.app.AppOpsManager.MODE_ALLOWED : android.app.AppOpsManager.MODE_DEFAULT);
        // Only the exact value "before" is handled here; "true" is read later by answerStarts when
        // consent is asked.
        if ("before".equals(System.getProperty("app.vpnConsent"))) {
            // the user allowed the app's VPN before this start: Android remembers it
            ShadowVpnService.setPrepareResult(null);
        }
        String start = System.getProperty("app.start", "");
        Intent intent;
        if (start.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            System.out.println("[run] launcher intent " + intent);
            // The launcher intent is kept, and its component's class name makes this run an
            // activity start.
            start = "activity:" + intent.getComponent().getClassName();
        } else {
            intent = new Intent();
        }
        // Splits at the first colon: "service:a.b.Svc" gives kind "service" and name "a.b.Svc".
        String kind = start.substring(0, start.indexOf(':'));
        String name = start.substring(start.indexOf(':') + 1);
        // Each pair splits at its first '=': "on=true,port=443,host=x" adds a boolean, an int and
        // a string. Entries without '=' are skipped, and digits beyond the int range make parseInt
        // throw.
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
        // A broadcast ends the run here, with no click steps or screenshot.
        if (kind.equals("broadcast")) {
            intent.setAction(name);
            app.sendBroadcast(intent);
            ShadowLooper.idleMainLooper();
            System.out.println("[run] broadcast " + intent + " sent");
            return;
        }
        if (kind.equals("interstitial") || kind.equals("native-interstitial") || kind.equals("brand")) {
            intent = showAd(app, kind, name);
            // From here the ad's screen is launched as an activity, using the intent that showAd
            // started.
            name = intent.getComponent().getClassName();
        }
        Class<?> type;
        try {
            // A missing class only prints a note and returns, so the run still passes.
            type = Class.forName(name);
        } catch (ClassNotFoundException e) {
            System.out.println("[run] " + name + " is not in the build yet (README, left-out files)");
            return;
        }
        intent.setComponent(new ComponentName(app, name));
        // The service goes through service(), so a class already created for a binding is reused;
        // its start command takes the next shared startId.
        if (kind.equals("service")) {
            Service service = service(app, name, intent).withIntent(intent).startCommand(0, ++startId).get();
            ShadowLooper.idleMainLooper();
            System.out.println("[run] service " + service.getClass().getName() + " started with " + intent);
            return;
        }
        Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("[run] activity " + activity.getClass().getName() + " shown");
        // Starts made during the launch are printed and taken off both the app's and the
        // activity's queues, so later answerStarts rounds see only starts from the click steps.
        for (Intent started; (started = Shadows.shadowOf(app).getNextStartedActivity()) != null; ) {
            System.out.println("[run] it started " + started);
            Shadows.shadowOf(activity).getNextStartedActivityForResult();
        }
        String foreground = System.getProperty("app.foreground", "");
        if (!foreground.isEmpty()) {
            // -Dapp.foreground=PACKAGE: that app comes to the foreground (a usage event)
            Shadows.shadowOf((android.app.usage.UsageStatsManager) app.getSystemService(android.content.Context.USAGE_STATS_SERVICE)).addEvent(
                    org.robolectric.shadows.ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(foreground)
                            .setTimeStamp(System.currentTimeMillis()).setEventType(android.app.usage.UsageEvents.Event.MOVE_TO_FOREGROUND).build());
            System.out.println("[run] " + foreground + " moved to the foreground");
        }
        // clickThrough can return a different activity: the one last started by a click.
        activity = clickThrough(activity);
        if (activity.isFinishing()) {
            System.out.println("[run] activity " + activity.getClass().getName() + " finished");
        }
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // The latest dialog may be an old one, so it is used only while it is still showing.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            System.out.println("[run] dialog shown:");
            printTexts(dialog.getWindow().getDecorView());
            dialogShot(dialog, "target/screenshot-dialog.png");
        }
        // Peeked, not taken, so the intent stays queued.
        Intent next = Shadows.shadowOf(activity).peekNextStartedActivity();
        if (next != null) {
            System.out.println("[run] it started " + next);
        }
        screenshot(root, "target/screenshot.png");
        // Printed last, so events logged during the click steps are included.
        printAnalytics(app);
    }

    /** The events the analytics stand-in recorded, once the app's analytics thread has logged them. */
    private static void printAnalytics(Application app) {
        // Each HandlerThread named Firebase is drained with MainLooperWait.await before the events
        // are read.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof android.os.HandlerThread && thread.getName().equals("Firebase")) {
                MainLooperWait.await((android.os.HandlerThread) thread);
            }
        }
        // The list is copied before iterating, so a log arriving meanwhile does not change the
        // list being walked.
        for (com.google.firebase.analytics.FirebaseAnalytics.Event event
                : new java.util.ArrayList<>(com.google.firebase.analytics.FirebaseAnalytics.getInstance(app).events)) {
            System.out.println("[analytics] " + event.name + " " + event.params);
        }
    }

    /** The calling app keeps the ads it shows (the SDK's screens hold them weakly). */
    private static final java.util.List<Object> keptAds = new java.util.ArrayList<>();

    /**
     * -Dapp.start=interstitial:POSID, native-interstitial:POSID or brand:POSID plays the calling app's
     * part: loads the posid's ads from the ad server as a 300x250 card and shows the first through
     * InterstitialAd.show or NativeAdController.show (-Dapp.seconds, default 5; 0 gives the IAB one only
     * its close button), or hands it with its picture saved to a file to the brand picture screen.
     * Returns the intent started.
     */
    static Intent showAd(Application app, String kind, String posId) throws Exception {
        unnamed.NativeBannerView card = new unnamed.NativeBannerView(app, posId, unnamed.NativeBannerView.BannerSize.BANNER_300_250);
        card.load();
        // load works asynchronously: this waits for the loading flag to drop, and a null nativeAd
        // after that means the server had no ad.
        MainLooperWait.await("ad for posid " + posId, () -> !card.loading);
        if (card.nativeAd == null) {
            throw new IllegalStateException("the ad server gave no ad for posid " + posId);
        }
        int seconds = Integer.getInteger("app.seconds", 5);
        keptAds.add(card);
        if (kind.equals("interstitial")) {
            unnamed.InterstitialAd ad = new unnamed.InterstitialAd(card);
            keptAds.add(ad);
            ad.show(app, seconds);
        } else if (kind.equals("native-interstitial")) {
            unnamed.NativeAdController ad = new unnamed.NativeAdController(app, card.nativeAd, card);
            keptAds.add(ad);
            ad.show(app, seconds);
        } else {
            unnamed.AdInfo ad = card.nativeAd.adInfo;
            File picture = new File(app.getCacheDir(), "brand-" + posId + ".png");
            // The brand screen takes its picture as a file, so the image is downloaded into the
            // cache directory, replacing a file left by an earlier run for the same posid.
            try (java.io.InputStream in = new java.net.URL(ad.imageUrl).openStream()) {
                java.nio.file.Files.copy(in, picture.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
            com.us.imp.BrandScreenDetailImageActivity.pendingAd = ad;
            com.us.imp.BrandScreenDetailImageActivity.pendingAssets = new HashMap<>();
            com.us.imp.BrandScreenDetailImageActivity.pendingAssets.put(ad.imageUrl, picture.getPath());
            // Starting an activity from the Application context needs FLAG_ACTIVITY_NEW_TASK, as
            // Android requires outside an activity.
            app.startActivity(new Intent(app, com.us.imp.BrandScreenDetailImageActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        // The intent the branch started is taken from the app's queue, and run builds the activity
        // from it.
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        System.out.println("[run] ad " + card.nativeAd.adInfo.title + " of posid " + posId + " shown with " + started.toUri(0));
        return started;
    }

    private static void dialogShot(android.app.Dialog dialog, String path) throws java.io.IOException {
        View dialogRoot = dialog.getWindow().getDecorView();
        // Width is fixed at 1080 while height is AT_MOST 1920, so the dialog keeps its own height;
        // Math.max keeps the bitmap at least one pixel tall, since createBitmap rejects a zero
        // height.
        dialogRoot.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        dialogRoot.layout(0, 0, 1080, dialogRoot.getMeasuredHeight());
        Bitmap dialogBitmap = Bitmap.createBitmap(1080, Math.max(1, dialogRoot.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        dialogRoot.draw(new Canvas(dialogBitmap));
        File dialogFile = new File(path);
        try (FileOutputStream out = new FileOutputStream(dialogFile)) {
            dialogBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[run] dialog screenshot " + dialogFile.getAbsolutePath());
    }

    private static void screenshot(View root, String path) throws java.io.IOException {
        // 1080x1920 is the configured w360dp-h640dp screen at xxhdpi: 360 and 640 times 3.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(path);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[run] screenshot " + file.getAbsolutePath());
    }

    /**
     * -Dapp.quota=N: new users of the form API start with N bytes of data ('quote'); -Dapp.points=N:
     * with N points (server data; the app loads the account at its start); -Dapp.serverFails=PATH:
     * the server's next request under PATH fails (503).
     */
    static void seedQuota(Application app) {
        // -1 marks an absent property; 0 is accepted and gives new users no data.
        long quota = Long.getLong("app.quota", -1L);
        if (quota >= 0) {
            CloudStubServer.setStartQuote(quota);
            System.out.println("[run] data of the server's new users: " + quota);
        }
        int points = Integer.getInteger("app.points", -1);
        if (points >= 0) {
            CloudStubServer.setStartPoints(points);
            System.out.println("[run] points of the server's new users: " + points);
        }
        // Only the next request under that path gets the 503 with body {}.
        String fails = System.getProperty("app.serverFails", "");
        if (!fails.isEmpty()) {
            CloudStubServer.failNext(fails, 503, "{}");
            System.out.println("[run] the server answers its next request under " + fails + " with 503");
        }
    }

    /**
     * One controller per service class name, filled by service(). hostServices, run and
     * runStartedServices all use it, so each class has one running instance.
     */
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * The intents that hostServices answers with binders; runStartedServices skips started entries
     * equal to them.
     */
    private static final java.util.List<Intent> binds = new java.util.ArrayList<>();

    /**
     * As the Android host: binds to the connection service (main process, ConnectionServiceProxy)
     * and the engine's OpenVPNService are answered with the binder of the one running instance,
     * created on the bind (BIND_AUTO_CREATE). A binding the app made before (at its Application's
     * start; Robolectric keeps bindings and bind intents in order) gets its binder now.
     */
    static void hostServices(Application app) {
        Intent engine = new Intent(app, OpenVPNService.class).setAction(OpenVPNService.START_SERVICE);
        Intent connection = new Intent(IConnectionService.class.getName()).setClass(app, ConnectionService.class);
        Map<Intent, android.os.IBinder> binders = new HashMap<>();
        // Each service is created without an intent and bound once with the bind intent. Its
        // binder is registered, so any later bindService with an equal intent gets it.
        for (Intent bind : new Intent[]{engine, connection}) {
            Service service = service(app, bind.getComponent().getClassName(), null).get();
            binders.put(bind, service.onBind(bind));
            Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), binders.get(bind));
            binds.add(bind);
        }
        // the start's bindings got Robolectric's empty answer first
        ShadowLooper.idleMainLooper();
        java.util.List<android.content.ServiceConnection> connections = Shadows.shadowOf(app).getBoundServiceConnections();
        int n = 0;
        // Pairs bind intents with connections in order: the n-th started entry equal to a hosted
        // bind gets the n-th bound connection. For example, if onCreate bound only the connection
        // service, its intent matches and connections.get(0) receives the ConnectionService
        // binder. filterEquals compares action, data, type, class and categories, not extras.
        for (Intent sent : Shadows.shadowOf(app).getAllStartedServices()) {
            for (Intent bind : binds) {
                if (bind.filterEquals(sent) && n < connections.size()) {
                    connections.get(n++).onServiceConnected(bind.getComponent(), binders.get(bind));
                    System.out.println("[run] binder of " + bind.getComponent().getShortClassName() + " handed to the start's binding");
                }
            }
        }
        // Lets the work posted by onServiceConnected run before the launch.
        ShadowLooper.idleMainLooper();
    }

    /** The running instance of a service class, built and created on first use. */
    private static ServiceController<? extends Service> service(Application app, String name, Intent intent) {
        // The intent matters only on the first build; later calls return the existing controller
        // unchanged.
        ServiceController<? extends Service> controller = services.get(name);
        if (controller == null) {
            try {
                controller = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
            } catch (ClassNotFoundException e) {
                // A missing class here is an error, unlike the note that run prints for its start
                // component.
                throw new IllegalStateException(name + " is not in the build", e);
            }
            services.put(name, controller);
        }
        return controller;
    }

    /** Gives every service the app started its start command, as Android does (Robolectric lists binds too). */
    static void runStartedServices(Application app) {
        // Takes each queued start off the list, so each start gets one start command; bind entries
        // are skipped through the labeled continue.
        outer:
        for (Intent intent; (intent = Shadows.shadowOf(app).getNextStartedService()) != null; ) {
            for (Intent bind : binds) {
                if (bind.filterEquals(intent)) {
                    continue outer;
                }
            }
            ComponentName component = intent.getComponent();
            // An implicit intent is resolved through the package manager; an intent that no
            // service answers is dropped.
            if (component == null) {
                android.content.pm.ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
                if (info == null) {
                    continue;
                }
                component = new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name);
            }
            int id = ++startId;
            service(app, component.getClassName(), intent).withIntent(intent).startCommand(0, id);
            System.out.println("[run] service " + component.getShortClassName() + " started with " + intent.toUri(0));
        }
    }

    /**
     * Shared by run and runStartedServices, so start ids go 1, 2, 3 across both.
     */
    private static int startId;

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
        // Marks a connected Wi-Fi as the active network.
        Shadows.shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        android.net.wifi.WifiManager wm = (android.net.wifi.WifiManager) app.getSystemService(android.content.Context.WIFI_SERVICE);
        android.net.wifi.WifiInfo info = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        Shadows.shadowOf(info).setSSID(ssid);
        Shadows.shadowOf(wm).setConnectionInfo(info);
        android.net.wifi.WifiConfiguration config = new android.net.wifi.WifiConfiguration();
        // WifiConfiguration keeps the SSID wrapped in double quotes, unlike the bare name given to
        // WifiInfo above.
        config.SSID = "\"" + ssid + "\"";
        config.status = android.net.wifi.WifiConfiguration.Status.CURRENT;
        config.allowedKeyManagement.set(android.net.wifi.WifiConfiguration.KeyMgmt.WPA_PSK);
        wm.addNetwork(config);
        Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.LocationManager lm = (android.location.LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        Shadows.shadowOf(lm).setProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER, true);
        System.out.println("[run] Wi-Fi " + ssid + " is the active network");
    }

    /**
     * Each step: a click on the view with that id name (in the activity, or the dialog shown, where
     * button1 is the positive button), a drawer item (nav_*), or "wait"; then -Dapp.wait ms (or the step's own, id:ms) in which services the app
     * starts run, the VPN consent (request 5001) is answered OK when -Dapp.vpnConsent=true, and an
     * activity the app starts is shown; then target/screenshot-N.png. Returns the activity on top.
     */
    static Activity clickThrough(Activity activity) throws Exception {
        long wait = Long.getLong("app.wait", 1000L);
        int step = 0;
        // An empty property splits into one empty name, which is skipped, so no steps run.
        for (String name : System.getProperty("app.clicks", "").split(",")) {
            if (name.isEmpty()) {
                continue;
            }
            long stepWait = wait;
            // The wait suffix is cut off first: "btn_go:3000" waits 3000 ms, and "field=bob:500"
            // types bob and waits 500 ms.
            if (name.contains(":")) {
                stepWait = Long.parseLong(name.substring(name.indexOf(':') + 1));
                name = name.substring(0, name.indexOf(':'));
            }
            View view = null;
            if (name.contains("=")) {
                // id=text: types the text into that field
                String text = name.substring(name.indexOf('=') + 1);
                name = name.substring(0, name.indexOf('='));
                ((TextView) activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()))).setText(text);
                System.out.println("[run] typed " + text + " into " + name);
            } else if (!name.equals("wait")) {
                android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                // The app's ids are tried before android ones such as button1. For each, a showing
                // dialog is searched before the activity, and the first view found wins;
                // getIdentifier gives 0 for an unknown name, which is then never looked up.
                for (String pkg : new String[]{activity.getPackageName(), "android"}) {
                    int id = activity.getResources().getIdentifier(name, "id", pkg);
                    if (view == null && id != 0 && dialog != null && dialog.isShowing()) {
                        view = dialog.findViewById(id);
                    }
                    if (view == null && id != 0) {
                        view = activity.findViewById(id);
                    }
                }
                View drawer = activity.findViewById(R.id.nav_view);
                // Used only when no view matched; the item id is looked up in the app's package.
                int item = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
                if (view == null && drawer instanceof NavigationView && ((NavigationView) drawer).getMenu().findItem(item) != null) {
                    // a drawer item (nav_*), tapped as in the open drawer
                    ((NavigationView) drawer).getMenu().performIdentifierAction(item, 0);
                    System.out.println("[run] tapped drawer item " + name);
                } else if (view == null) {
                    System.out.println("[run] no view " + name);
                    // A name matching nothing skips this step's wait and screenshot, and the step
                    // is not counted.
                    continue;
                } else if (!view.isEnabled()) {
                    // a user can't tap a disabled view
                    System.out.println("[run] skipped " + name + ": disabled");
                } else if (view.getParent() instanceof android.widget.AdapterView<?> list) {
                    // a list's row (a dialog's choice)
                    list.performItemClick(view, list.getPositionForView(view), 0);
                    System.out.println("[run] clicked row " + name);
                } else {
                    view.performClick();
                    System.out.println("[run] clicked " + name);
                }
            }
            // Each round runs 100 ms of looper time and then sleeps 20 ms, so the looper clock
            // runs ahead of the wall clock: a 1000 ms wait gives at most about 50 rounds, or up to
            // about 5 s of looper time.
            long end = System.currentTimeMillis() + stepWait;
            while (System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                runStartedServices(activity.getApplication());
                overlays(activity);
                // answerStarts may return a newly shown activity, so later rounds and the
                // screenshot use that one.
                activity = answerStarts(activity);
                Thread.sleep(20);
            }
            // The latest toast is printed at every step, so one toast can be printed again by
            // later steps.
            if (org.robolectric.shadows.ShadowToast.getLatestToast() != null) {
                System.out.println("[toast] " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
            // Step numbers advance only here, so screenshot-N counts the steps that reached their
            // wait.
            screenshot(activity.getWindow().getDecorView(), "target/screenshot-" + (++step) + ".png");
            printTexts(activity.getWindow().getDecorView());
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
                printTexts(dialog.getWindow().getDecorView());
                dialogShot(dialog, "target/screenshot-" + step + "-dialog.png");
            }
        }
        return activity;
    }

    /**
     * The last permission request already answered, compared by identity so each request is
     * answered only once.
     */
    private static org.robolectric.shadows.ShadowActivity.PermissionsRequest permissionsAnswered;

    /**
     * The VPN consent dialog answered as a user tapping OK (if allowed), a permission request as a
     * user tapping Allow, and activities started shown.
     */
    private static Activity answerStarts(Activity activity) {
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(activity).getLastRequestedPermission();
        if (asked != null && asked != permissionsAnswered) {
            permissionsAnswered = asked;
            Shadows.shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
            // A new int array is all zeros, which is PackageManager.PERMISSION_GRANTED for every
            // permission.
            int[] granted = new int[asked.requestedPermissions.length];
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            System.out.println("[run] permission allowed: " + String.join(",", asked.requestedPermissions));
        }
        // Both queues are read each round; the for-result entry counts as the consent request only
        // when it holds the very intent taken next.
        org.robolectric.shadows.ShadowActivity.IntentForResult forResult = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        Intent next = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        if (next == null) {
            return activity;
        }
        if (forResult != null && forResult.intent == next && forResult.requestCode == 5001) {
            // The consent intent has already been taken off the queue, so without -Dapp.vpnConsent
            // it is reported once and left unanswered.
            if (!Boolean.getBoolean("app.vpnConsent")) {
                System.out.println("[run] VPN consent asked (request 5001): -Dapp.vpnConsent=true gives it");
                return activity;
            }
            // Android remembers the consent: prepare answers null from now on
            ShadowVpnService.setPrepareResult(null);
            // The OK result goes back to the activity that asked, with no data.
            Shadows.shadowOf(activity).receiveResult(next, Activity.RESULT_OK, null);
            System.out.println("[run] VPN consent given (OK) to " + next);
        } else if (next.getComponent() == null) {
            System.out.println("[run] it started " + next);
        } else {
            try {
                // The started activity is built and becomes the one returned; a missing class
                // leaves the current activity in place.
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
                System.out.println("[run] activity " + activity.getClass().getName() + " shown, started with " + next.toUri(0));
            } catch (ClassNotFoundException e) {
                System.out.println("[run] " + next + " is not in the build");
            }
        }
        return activity;
    }

    /**
     * Overlay views already printed as added; kept across calls, so each add and each removal is
     * printed once.
     */
    private static final java.util.Set<View> overlaysSeen = new java.util.HashSet<>();

    /** Prints the floating windows (TYPE_APPLICATION_OVERLAY) the app adds and removes. */
    private static void overlays(Activity activity) {
        java.util.Set<View> now = new java.util.HashSet<>();
        // Every window view the WindowManager holds is checked, and only TYPE_APPLICATION_OVERLAY
        // ones count.
        for (View window : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(
                activity.getApplication().getSystemService(android.content.Context.WINDOW_SERVICE))).getViews()) {
            if (((android.view.WindowManager.LayoutParams) window.getLayoutParams()).type == android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                now.add(window);
            }
        }
        for (View window : now) {
            if (overlaysSeen.add(window)) {
                System.out.println("[run] overlay window added: " + window.getClass().getSimpleName());
            }
        }
        // Iterates over a copy, because entries are removed from overlaysSeen during the loop.
        for (View window : new java.util.ArrayList<>(overlaysSeen)) {
            if (!now.contains(window) && overlaysSeen.remove(window)) {
                System.out.println("[run] overlay window removed: " + window.getClass().getSimpleName());
            }
        }
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped with its whole subtree, so hidden parts of the
        // screen print nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and other TextView subclasses print as well; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[text] " + ((TextView) view).getText());
        }
        if (view instanceof android.webkit.WebView) {
            // A WebView prints the last URL loaded into it.
            System.out.println("[page] " + Shadows.shadowOf((android.webkit.WebView) view).getLastLoadedUrl());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
