/*
 * Robolectric tests of what a tap on a banner ad starts, with one test per open type served by the
 * stub ad server. Each test sets slot 1's open type and shows the ad in a new layout through
 * tapBanner. It then clicks the ad's parent group and checks the next started intent; some tests
 * also check which URLs the stub server received. The browser and installed-app cases first
 * register a matching activity or package with the shadow package manager.
 */
package com.us.imp;

import static jp.velberia.security.vpn.MainLooperWait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.us.imp.webview.MarketAppWebActivity;
import com.us.server.AdServerStub;
import com.us.utils.internal.PicksTransparentActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AdLoader;
import unnamed.ViewIds;

/** Job 42: a tap on an ad opens the store, a browser, the installed app or an in-app page. */
@RunWith(RobolectricTestRunner.class)
public class AdClickTest {
    AdServerStub server;
    Application app;
    Activity activity;

    @Before
    public void setUp() {
        server = AdTestSupport.start();
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Shows slot 1 with ads opening as openType says, taps the banner, returns what it started. */
    Intent tapBanner(int openType) {
        // The open type is set before the ad is shown, so the served ad uses it.
        server.setOpenType("1", openType);
        RelativeLayout layout = new RelativeLayout(activity);
        activity.setContentView(layout);
        AdLoader.show(1, layout);
        // The ad loads asynchronously, so the click waits until the ad's parent view exists;
        // clicking earlier would find null.
        await("banner", () -> layout.findViewById(ViewIds.ll_parentGroup) != null);
        layout.findViewById(ViewIds.ll_parentGroup).performClick();
        // getNextStartedActivity removes the intent from the queue, so later calls see only
        // activities started after this one.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void storeAdOpensTheStore() {
        Intent intent = tapBanner(AdServerStub.OPEN_MARKET);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The store link carries the package and an encoded referrer. The click pixel is awaited,
        // not asserted at once, because the request can arrive after the intent.
        assertEquals("market://details?id=com.example.ad1_1&referrer=utm_source%3Dexample_ads", intent.getDataString());
        await("click pixel", () -> AdTestSupport.requested("GET /track/click?posid=1&pkg=com.example.ad1_1"));
    }

    @Test
    public void browserAdOpensTheBrowser() {
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        // Registers an activity that accepts default-category http VIEW intents, so the browser
        // intent can resolve on the shadow package manager.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, filter);

        Intent intent = tapBanner(AdServerStub.OPEN_BROWSER);
        assertEquals(server.base() + "/landing/com.example.ad1_1", intent.getDataString());
    }

    @Test
    public void appAdOpensTheInstalledApp() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.ad1_1";
        // With the package installed, the app open type is expected to start the app's own deep
        // link rather than the store.
        shadowOf(app.getPackageManager()).installPackage(installed);

        Intent intent = tapBanner(AdServerStub.OPEN_APP);
        assertEquals("example-ad://open/com.example.ad1_1", intent.getDataString());
    }

    @Test
    public void appAdWithoutTheAppResolvesItsStoreLink() {
        List<Intent> started = new ArrayList<>();
        // The package is not installed in this test.
        started.add(tapBanner(AdServerStub.OPEN_APP));
        // a second tap before the screen exists
        activity.findViewById(ViewIds.ll_parentGroup).performClick();
        // Moves every started intent into the list until one has no component; that intent is the
        // implicit store intent, and the others are loading screens.
        await("store", () -> {
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                started.add(next);
            }
            return started.stream().anyMatch(i -> i.getComponent() == null);
        });
        Intent store = started.stream().filter(i -> i.getComponent() == null).findFirst().get();
        // Only the part before the first & is compared, so extra parameters such as a referrer do
        // not affect the check.
        assertEquals("market://details?id=com.example.ad1_1", store.getDataString().split("&")[0]);
        assertTrue(AdTestSupport.requested("GET /click/com.example.ad1_1"));
        // the store links came back before the loading screen was created: none stays open
        List<Intent> loading = started.stream().filter(i -> i.getComponent() != null).collect(Collectors.toList());
        for (Intent screen : loading) {
            assertEquals(PicksLoadingActivity.class.getName(), screen.getComponent().getClassName());
            assertTrue(Robolectric.buildActivity(PicksLoadingActivity.class, screen).setup().get().isFinishing());
        }
        // Both taps together leave exactly one loading screen, and the loop above shows it
        // finishes right after setup.
        assertEquals(1, loading.size());
    }

    @Test
    public void webAdOpensTheInAppPage() {
        Intent intent = tapBanner(AdServerStub.OPEN_WEB);
        assertEquals(MarketAppWebActivity.class.getName(), intent.getComponent().getClassName());
        String url = server.base() + "/landing/com.example.ad1_1";
        assertEquals(url, intent.getStringExtra("app_web_url"));

        MarketAppWebActivity page = Robolectric.buildActivity(MarketAppWebActivity.class, intent).setup().get();
        assertEquals(url, shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(url, ((TextView) page.findViewById(ViewIds.webview_url)).getText().toString());
        // a link to an app action with no data part is handed to that action, not loaded in the page
        assertTrue(page.shouldOverrideUrl("intent:#Intent;action=android.intent.action.SEND;end"));
    }

    @Test
    public void clickOnTheLockedScreenWaitsForTheUser() {
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        // Simulates a locked screen.
        shadowOf(keyguard).setinRestrictedInputMode(true);

        Intent shown = tapBanner(AdServerStub.OPEN_MARKET);
        assertEquals(PicksTransparentActivity.class.getName(), shown.getComponent().getClassName());
        // While the screen is locked, only the transparent activity starts and the store waits.
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(keyguard).setinRestrictedInputMode(false);
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        // peekNextStartedActivity leaves the intent in the queue, so the next line can take it and
        // check its link.
        await("store after unlock", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().startsWith("market://details?id=com.example.ad1_1"));
    }
}
