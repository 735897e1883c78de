/*
 * Robolectric tests that drive the home screen's navigation drawer by calling
 * onNavigationItemSelected directly, then inspect what it starts or shows. Feedback opens a mail
 * chooser, or shows a toast when no mail app answers. Update opens the store app if one resolves
 * and the web store page otherwise. About and Premium open their screens, and a three-choice
 * notification dialog saves its choice only on OK. setUp turns premium and trial off, marks the
 * first start as past so no mode choice is started, and opens MainActivity from the launcher
 * intent. Installed apps are simulated by registering an activity with an intent filter in the
 * shadow package manager, which decides whether an intent resolves.
 */
package jp.velberia.security.vpn.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import jp.velberia.security.vpn.LocalServers;
import jp.velberia.security.vpn.R;
import jp.velberia.security.vpn.ui_new.AboutActivity;
import jp.velberia.security.vpn.ui_new.MainActivity;
import jp.velberia.security.vpn.ui_new.PayActivity;
import unnamed.RemoteConfigManager;
import unnamed.VpnPrefs;

/** Jobs 10 and 24–26: the drawer's items on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class DrawerJobsTest {
    Application app;
    MainActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LocalServers.start(app);
        RemoteConfigManager.premiumEnabled = false;
        RemoteConfigManager.trialEnabled = false;
        // With the first start marked as past, the launch does not start the mode choice screen,
        // so the next started activity that each test reads comes from the drawer item alone.
        RemoteConfigManager.setFirstStart(false);
        activity = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // Runs the work posted during creation before a test touches the drawer.
        shadowOf(Looper.getMainLooper()).idle();
    }

    MenuItem item(int id) {
        // Finds the item in the NavigationView's own menu, so the tests use the same MenuItem
        // objects the drawer shows.
        return ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(id);
    }

    void select(int id) {
        // Calls the listener directly instead of tapping the drawer, then runs the main looper so
        // that anything the handler posts, such as a dialog or toast, is already there.
        activity.onNavigationItemSelected(item(id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Makes an app answer the intent filter, like an installed mail or store app. */
    void install(String packageName, IntentFilter filter) {
        // The activity name is the package name plus ".Main"; only the package and the filter
        // matter for resolving.
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    @Test
    public void feedbackOpensAMailChooserWithTheDeviceFacts() throws Exception {
        IntentFilter mail = new IntentFilter(Intent.ACTION_SENDTO);
        mail.addCategory(Intent.CATEGORY_DEFAULT);
        mail.addDataScheme("mailto");
        // Without this install the feedback item finds no mail handler, as the next test shows.
        install("com.example.mail", mail);

        select(R.id.nav_feedback);
        // The started intent is a chooser wrapping the mailto intent in EXTRA_INTENT, so the mail
        // intent is read back from that extra.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        // The body carries the device facts, among them the app version line.
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("APP Version: 1.3.3"));
    }

    @Test
    public void feedbackWithoutAMailAppTellsSo() {
        select(R.id.nav_feedback);
        // With no mail app registered nothing is started and only the toast appears.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assertEquals("No email app found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateOpensTheStoreAppElseTheStorePage() {
        // With activity checking on, a start whose intent no registered activity answers fails, so
        // the update item must choose a target that resolves.
        shadowOf(app).checkActivities(true);
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addCategory(Intent.CATEGORY_DEFAULT);
        market.addDataScheme("https");
        // At first only an https handler exists, so the update item falls back to the web store
        // page.
        install("com.example.browser", market);

        select(R.id.nav_update);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=jp.velberia.security.vpn"), web.getData());

        IntentFilter store = new IntentFilter(Intent.ACTION_VIEW);
        store.addCategory(Intent.CATEGORY_DEFAULT);
        store.addDataScheme("market");
        // Once a package answering market: is installed, the same item opens the market URI and
        // sends it to that package.
        install("com.android.vending", store);
        select(R.id.nav_update);
        Intent storeApp = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=jp.velberia.security.vpn"), storeApp.getData());
        assertEquals("com.android.vending", storeApp.getPackage());
    }

    @Test
    public void aboutShowsTheVersion() {
        select(R.id.nav_about);
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        // The text is compared exactly, spaces included.
        assertEquals("Version  1.3.3", ((TextView) screen.findViewById(R.id.about_version)).getText().toString());
    }

    @Test
    public void payItemOpensThePremiumScreen() {
        select(R.id.nav_pay);
        assertEquals(PayActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notificationSettingStoresTheChoiceOnOk() {
        // Both switches start on, which the dialog shows as its first choice (position 0).
        VpnPrefs.getInstance().putBoolean("connection_noti_switch", true);
        VpnPrefs.getInstance().setEasyConnectEnabled(true);

        select(R.id.nav_connection_noti_setting);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ListView list = dialog.getListView();
        // The three choices as this test uses them: 0 with both switches on, 1 for notification
        // only, 2 for off.
        assertEquals(3, list.getCount());
        assertEquals(0, list.getCheckedItemPosition());

        // "Off", then OK
        list.performItemClick(null, 2, 2);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(VpnPrefs.getInstance().isConnectionNotiOn());
        assertFalse(VpnPrefs.getInstance().isEasyConnectEnabled());

        // "Notification only", then Cancel: nothing changes
        select(R.id.nav_connection_noti_setting);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getListView().performItemClick(null, 1, 1);
        // Cancel throws the picked choice away, so the stored switches stay as the last OK left
        // them.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(VpnPrefs.getInstance().isConnectionNotiOn());

        select(R.id.nav_connection_noti_setting);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Reopening checks position 2, which is read from the stored "Off" state, so the cancelled
        // pick of 1 was never saved.
        assertEquals(2, dialog.getListView().getCheckedItemPosition());
        dialog.getListView().performItemClick(null, 1, 1);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(VpnPrefs.getInstance().isConnectionNotiOn());
        // Choice 1 turns the notification on but leaves easy connect off.
        assertFalse(VpnPrefs.getInstance().isEasyConnectEnabled());
    }
}
