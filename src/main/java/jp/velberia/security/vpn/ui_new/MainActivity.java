/*
 * The home screen, with a drawer menu, two tabs (connect and region) tied to a ViewPager, and an
 * ad area. On create it opens ModeSelectActivity on the first start, builds the drawer toggle and
 * the pager, applies the ad flag, and finishes first-start setup when the "first_start" extra is
 * set. It then loads user info in the background and registers with EventBus. The pager adapter
 * receives the lifecycle, new-intent, result and permission callbacks. currentTab is kept in step
 * with the pager from both tab clicks and page changes.
 */
package jp.velberia.security.vpn.ui_new;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import java.util.Map;

import jp.velberia.security.vpn.FreeVPNApplication;
import jp.velberia.security.vpn.R;
import jp.velberia.security.vpn.cloud.model.UserInfo;
import jp.velberia.security.vpn.service.FreeVPNService;
import jp.velberia.security.vpn.ui.view.MainViewPager;

import unnamed.AdLoader;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import unnamed.BaseScanView;
import unnamed.ConnectionServiceProxy;
import unnamed.DeviceClassifier;
import unnamed.DialogHelper;
import unnamed.DrawerToggle;
import de.greenrobot.event.EventBus;
import io.reactivex.schedulers.Schedulers;
import unnamed.KeyguardUtils;
import unnamed.MainInitFunction;
import unnamed.MainPagerAdapter;
import unnamed.ModeChoiceListener;
import unnamed.ModeConfirmListener;
import unnamed.PackageManagerCompat;
import io.reactivex.Observable;
import unnamed.RegionManager;
import unnamed.RegisteredTask;
import unnamed.RemoteConfigManager;
import unnamed.ScreenSizeEvent;
import unnamed.ServerNode;
import unnamed.TaskRegistry;
import unnamed.ToastCompat;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.UserInfoObserver;
import unnamed.VpnPrefs;

public class MainActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Lifecycle, result and permission callbacks are all forwarded to this adapter, and
     * onPageSelected reads its pages array.
     */
    public MainPagerAdapter pagerAdapter;
    public RelativeLayout adLayout;
    public ServerNode bestRegion;
    public MenuItem payItem, pointItem;
    /**
     * 0 is the connect tab and 1 the region tab. updateTabSelection draws the tab backgrounds from
     * this value.
     */
    public int currentTab = 0;
    public TextView contentTab0, contentTab1;
    public MainViewPager viewPager;
    /**
     * One shared helper serves the progress, message and choice dialogs, and it is also handed to
     * the pager adapter.
     */
    public DialogHelper modeDialog;

    /**
     * Static entry points that forward to the instance methods of the given activity.
     */
    public static void startUserInfoCheck(MainActivity activity) {
        activity.checkUserInfo();
    }

    public static void startUserInfoLoad(MainActivity activity, boolean forceRefresh) {
        activity.loadUserInfo(forceRefresh);
    }

    // Offers a retry when no user info has been stored yet
    public final void checkUserInfo() {
        if (VpnPrefs.getInstance().getUserInfo() == null) {
            // The retry passes forceRefresh false, so if the network is still down the retry ends
            // silently with no toast.
            modeDialog.showMessageDialog(getString(R.string.user_info_error), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MainActivity.startUserInfoLoad(MainActivity.this, false);
                }
            });
        }
    }

    /**
     * Does the same as tapping the connect tab. The early return leaves the pager alone when that
     * tab is already current.
     */
    public void showConnectTab() {
        if (currentTab == 0) {
            return;
        }
        currentTab = 0;
        updateTabSelection();
        viewPager.setCurrentItem(currentTab);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v7_activity_main);

        // The first start shows the mode choice over this screen; its OK result opens this screen
        // anew with first_start.
        if (RemoteConfigManager.isFirstStart()) {
            startActivity(new Intent(this, ModeSelectActivity.class));
        }

        // Cleared right after the check, so the mode screen opens only on the first create ever.
        RemoteConfigManager.setFirstStart(false);

        modeDialog = new DialogHelper(this);

        // Preloads four ad slots. onDestroy releases the same four.
        AdLoader.preload(new int[]{1,
                3,
                2,
                5
        });

        // This local toolbar hides the base field. Because inflateContent is never called here,
        // BaseActivity.toolbar stays null and setToolbarTitle does nothing on this screen.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.setScrimColor(getResources().getColor(android.R.color.transparent));
        DrawerToggle toggle = new DrawerToggle(this, drawer,
                toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Sets the toggle's position from the drawer's current state: 1 when open, 0 when closed.
        if(drawer.isDrawerOpen(Gravity.START)) {
            toggle.setPosition(1);
        } else {
            toggle.setPosition(0);
        }
        // When the drawer indicator is on, sets the arrow drawable as the navigation icon. Its
        // description is the close text when the drawer is open and the open text when it is
        // closed. The warning is logged at most once per toggle.
        if (toggle.drawerIndicatorEnabled) {
            DrawerArrowDrawable arrowDrawable = toggle.arrowDrawable;
            int res = drawer.isDrawerOpen(Gravity.START) ? toggle.closeDescRes : toggle.openDescRes;
            if (!toggle.warnedNoNavigationIcon && !toggle.delegate.isNavigationVisible()) {
                Log.w("ActionBarDrawerToggle", "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
                toggle.warnedNoNavigationIcon = true;
            }
            toggle.delegate.setNavigationIcon(arrowDrawable, res);
        }
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        Menu menu = navigationView.getMenu();
        payItem = menu.findItem(R.id.nav_pay);
        pointItem = menu.findItem(R.id.nav_point);

        contentTab0 = (TextView) findViewById(R.id.tab_connect);
        contentTab1 = (TextView) findViewById(R.id.tab_region);
        // Runs before viewPager exists and touches only the tab views, with currentTab at 0.
        updateTabSelection();
        viewPager = (MainViewPager) findViewById(R.id.view_pager);
        viewPager.addOnPageChangeListener(this);
        // The "connect" and "disconnect" extras are read once here. Intents that arrive later
        // reach the adapter through onNewIntent.
        pagerAdapter = new MainPagerAdapter(this, modeDialog,
                getIntent().getBooleanExtra("connect", false),
                getIntent().getBooleanExtra("disconnect", false));
        viewPager.setAdapter(pagerAdapter);

        contentTab0.setOnClickListener(this);
        contentTab1.setOnClickListener(this);

        adLayout = (RelativeLayout) findViewById(R.id.ad_layout);
        // Must come after pointItem, payItem and adLayout are found, because onEventMainThread
        // uses all three.
        onEventMainThread(new ScreenSizeEvent(RemoteConfigManager.isAnyFlagEnabled()));

        // Set by the mode selection screen after an OK result: turns on the notification switch
        // and easy connect, then sends both mode commands in this order and starts easy connect.
        if (getIntent().getBooleanExtra("first_start", false)) {
            VpnPrefs.getInstance().putBoolean("connection_noti_switch", true);
            VpnPrefs.getInstance().setEasyConnectEnabled(true);
            ConnectionServiceProxy.getInstance().setMode(2001);
            ConnectionServiceProxy.getInstance().setMode(2000);
            FreeVPNService.startEasyConnect(this);
        }
        // forceRefresh is true here, so starting without a network shows a toast.
        loadUserInfo(true);
        bestRegion = RegionManager.INSTANCE.loadBestRegionFromPrefs();
        // Registered once the views are ready, and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        FreeVPNApplication.instance.queryInventory();
    }


    @Override
    public void onClick(View v) {
        // Both cases return early when their tab is already current. Otherwise setCurrentItem
        // changes the page, which triggers onPageSelected, and that sets currentTab again and
        // switches the shown and hidden page callbacks.
        switch (v.getId()) {
            case R.id.tab_connect: {
                if (currentTab == 0) {
                    return;
                }
                currentTab = 0;
                updateTabSelection();
                viewPager.setCurrentItem(currentTab);
                break;
            }
            case R.id.tab_region: {
                if (currentTab == 1) {
                    return;
                }
                currentTab = 1;
                updateTabSelection();
                viewPager.setCurrentItem(currentTab);
                break;
            }
        }
    }

    /**
     * Any value other than 0 or 1 leaves both backgrounds as they are.
     */
    public final void updateTabSelection() {
        switch (currentTab) {
            case 0: {
                contentTab0.setBackgroundResource(R.drawable.bg_tab_selected);
                contentTab1.setBackgroundResource(R.drawable.bg_tab_unselected);
                break;
            }
            case 1: {
                contentTab0.setBackgroundResource(R.drawable.bg_tab_unselected);
                contentTab1.setBackgroundResource(R.drawable.bg_tab_selected);
                break;
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps currentTab in step when the user swipes instead of tapping a tab.
        this.currentTab = position;
        updateTabSelection();
        // The page now shown gets onPageShown and the other gets onPageHidden. Pages that are not
        // BaseScanView are skipped. The adapter's pages array must hold at least two entries.
        if (position == 0) {
            if (pagerAdapter.pages[0] instanceof BaseScanView) {
                ((BaseScanView) pagerAdapter.pages[0]).onPageShown();
            }
            if (pagerAdapter.pages[1] instanceof BaseScanView) {
                ((BaseScanView) pagerAdapter.pages[1]).onPageHidden();
            }
        } else {
            if (pagerAdapter.pages[0] instanceof BaseScanView) {
                ((BaseScanView) pagerAdapter.pages[0]).onPageHidden();
            }
            if (pagerAdapter.pages[1] instanceof BaseScanView) {
                ((BaseScanView) pagerAdapter.pages[1]).onPageShown();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Intent intent;
        // Each branch opens a screen or a dialog. Control then reaches the drawer close below, and
        // the method returns true.
        switch (item.getItemId()) {
            case R.id.nav_pay:
                intent = new Intent(this, PayActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_point:
                // The points screen opens only while no flag is enabled. onEventMainThread hides
                // this item in that case too.
                if (!RemoteConfigManager.isAnyFlagEnabled()) {
                    intent = new Intent(this, PointManagerActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.nav_packet:
                intent = new Intent(this, PacketManagerActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_connection_noti_setting: {
                // Maps the current settings to a dialog index. Easy connect with notifications on
                // gives 0, notifications on without easy connect gives 1, and anything else gives
                // 2. The indices follow the order of items below.
                int type;
                if (VpnPrefs.getInstance().isEasyConnectEnabled() && VpnPrefs.getInstance().isConnectionNotiOn()) {
                    type = 0;
                } else if (!VpnPrefs.getInstance().isEasyConnectEnabled() && VpnPrefs.getInstance().isConnectionNotiOn()) {
                    type = 1;
                } else {
                    type = 2;
                }
                DialogHelper helper = modeDialog;
                String title = getString(R.string.connection_feedback_dialog_title);
                DialogHelper.ConnectionNotiListener callback = mode -> {
                    // Example: choosing easy connect while it was off makes needToStart true,
                    // saves easy connect and turns the switch on. It then sends the
                    // notify-need-update mode, always sends update-settings, and starts easy
                    // connect. Choosing disable turns the switch off and sends only
                    // update-settings.
                    boolean easyConnectEnable = ConnectionSetting.fromIntToConnectionNoti(mode) == ConnectionSetting.APP_LIST_EASY_CONNECT;
                    boolean needToStart = easyConnectEnable && !VpnPrefs.getInstance().isEasyConnectEnabled();
                    VpnPrefs.getInstance().setEasyConnectEnabled(easyConnectEnable);
                    boolean switchOn = ConnectionSetting.fromIntToConnectionNoti(mode) != ConnectionSetting.DISABLE;
                    boolean switchChanged = VpnPrefs.getInstance().isConnectionNotiOn() != switchOn;
                    VpnPrefs.getInstance().putBoolean("connection_noti_switch", switchOn);
                    if (switchOn && (needToStart || switchChanged)) {
                        ConnectionServiceProxy.getInstance().setMode(ConnectionSetting.APP_WORK_MODE_NOTIFY_NEED_UPDATE);
                    }
                    ConnectionServiceProxy.getInstance().setMode(ConnectionSetting.APP_WORK_MODE_UPDATE_SETTINGS);
                    if (needToStart) {
                        FreeVPNService.startEasyConnect(MainActivity.this);
                    }
                };
                String[] items = new String[]{
                        getString(R.string.connection_feedback_dialog_easy_connect),
                        getString(R.string.connection_feedback_dialog_auto_select),
                        getString(R.string.connection_feedback_dialog_disable)
                };
                // Any dialog the helper already holds is dismissed before alertDialog is replaced.
                helper.dismissAlert();
                // Holds the choice made in the dialog until it is confirmed
                int[] selected = {type};
                AlertDialog.Builder builder = new AlertDialog.Builder(helper.activity);
                builder.setTitle(title);
                // The one-element array is shared by both listeners, so they can change and read
                // the same choice. Cancel has no listener.
                builder.setSingleChoiceItems(items, type, new ModeChoiceListener(helper, selected));
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.setPositiveButton(android.R.string.ok, new ModeConfirmListener(helper, callback, items, selected));
                helper.alertDialog = builder.create();
                helper.alertDialog.show();
            }
            break;
            case R.id.nav_feedback: {
                Context mContext = FreeVPNApplication.instance;
                String emailAddress = "feedback@vendor.example";

                // The mailto URI carries no address. The recipient goes in EXTRA_EMAIL instead.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO)
                        .setData(new Uri.Builder().scheme("mailto").build())
                        .putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress})
                        .putExtra(Intent.EXTRA_SUBJECT, "Example VPN feedback");

                // Keeps "none" when the package lookup throws NameNotFoundException.
                String versionName = "none";
                try {
                    PackageInfo pi = PackageManagerCompat.getInstance().getPackageInfo(FreeVPNApplication.instance.getPackageName(), 0);
                    versionName = pi.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                }
                String deviceModel = Build.MANUFACTURER;
                String modelName = Build.MODEL;
                deviceModel = deviceModel + " " + modelName;
                String vpnVersion = "APP Version: " + versionName;
                String androidVersion = "OS Version: " + Build.VERSION.RELEASE;

                int req = 1;

                // The body lines are joined with CRLF: "Device Type: " with maker and model, then
                // the OS version line, the app version line, and a final line break.
                String msg = "Device Type: " + deviceModel;
                msg += "\r\n" + androidVersion;
                msg += "\r\n" + vpnVersion;
                msg += "\r\n";
                emailIntent.putExtra(Intent.EXTRA_TEXT, msg);

                ComponentName cn = emailIntent.resolveActivity(mContext.getPackageManager());
                // A resolution to this fallback component counts as no handler, the same as null.
                final ComponentName cn1 = ComponentName.unflattenFromString("com.android.fallback/.Fallback");

                boolean canResolveIntent = cn != null && !cn.equals(cn1);

                // On success, break leaves the switch. When no handler resolves, or
                // ActivityNotFoundException is thrown, control falls through to the not-found
                // toast below.
                if (canResolveIntent) {
                    try {
                        Intent chooserIntent = Intent.createChooser(emailIntent, mContext.getString(R.string.toast_send_feedback));
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Started from the application context, which is why the NEW_TASK flag is
                        // added.
                        KeyguardUtils.startActivity(mContext, chooserIntent);
                        break;
                    } catch (ActivityNotFoundException e) {
                        ;
                    }
                }
                String txt = mContext.getResources().getString(R.string.button_service_not_found);
                ToastCompat.makeText(mContext, txt, req).show();
            }
            break;
            case R.id.nav_update: {
                String appPackageName = getPackageName();
                try {
                    // Tries the store app for this package first. Any exception falls back to
                    // opening the store's web page for the same package.
                    Uri uri = Uri.parse("market://details?id=" + appPackageName);
                    Intent i = new Intent(Intent.ACTION_VIEW, uri);
                    i.setPackage("com.android.vending");
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                    String url = "https://play.google.com/store/apps/details?id=" + appPackageName;
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                break;
            }
            case R.id.nav_about: {
                intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                break;
            }
        }
        // The drawer closes after every item.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(8388611);
        return true;
    }

    /**
     * Returns early when the network type is 0, and shows a toast only if forceRefresh is set.
     * With no stored user info, needsLogin is set and a progress dialog is shown. The state object
     * goes through MainInitFunction on an io thread, and the same object is passed to
     * UserInfoObserver, which receives the result on the main thread.
     */
    public final void loadUserInfo(boolean forceRefresh) {
        boolean isNetAvailable = DeviceClassifier.getNetworkType(this) != 0;
        if (!isNetAvailable) {
            if (forceRefresh) {
                ToastCompat.makeText(this, getString(R.string.vpn_connect_failed), Toast.LENGTH_LONG).show();
            }
            return;
        }

        UserInfo oldUserInfo = VpnPrefs.getInstance().getUserInfo();
        LoadState preLoad = new LoadState();
        preLoad.forceRefresh = forceRefresh;
        if (oldUserInfo == null) {
            preLoad.needsLogin = true;
        }
        if (preLoad.needsLogin) {
            modeDialog.showProgress();
        }


        Observable.just(preLoad)
                .subscribeOn(Schedulers.io())
                .map(new MainInitFunction(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UserInfoObserver(this, preLoad));
    }

    /** The home screen as owner of a connection-notification choice (ConnectionNotiListener). */
    public static class ConnectionModeCallback implements DialogHelper.DialogCallback {
        public final MainActivity activity;

        public ConnectionModeCallback(MainActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Flags passed to MainInitFunction and UserInfoObserver. loadUserInfo sets only needsLogin and
     * forceRefresh, so ready and fetched start false.
     */
    public static class LoadState {
        public boolean needsLogin;
        public boolean ready;
        public boolean fetched;
        public boolean forceRefresh;
    }

    /**
     * Turns swiping and both tabs on or off together, so the tabs and the pager can't get out of
     * step.
     */
    public void setPagingAndTabsEnabled(boolean enabled) {
        viewPager.setPagingEnabled(enabled);
        contentTab0.setEnabled(enabled);
        contentTab1.setEnabled(enabled);
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer. Only when the drawer is closed does back go to the
        // dispatcher.
        if (drawer.isDrawerOpen(8388611)) {
            drawer.closeDrawer(8388611);
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The adapter receives the new intent. getIntent still returns the first intent, because
        // setIntent is not called.
        pagerAdapter.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        pagerAdapter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        pagerAdapter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        pagerAdapter.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        pagerAdapter.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pagerAdapter.onDestroy();
        // Cancels every task held in the shared TaskRegistry when the screen is destroyed.
        for (Map.Entry<String, RegisteredTask> element : TaskRegistry.INSTANCE.tasks.entrySet()) {
            element.getValue().cancel();
        }
        EventBus.getDefault().unregister(this);
        // Releases the same four slots preloaded in onCreate.
        AdLoader.release(1,
                3,
                2,
                5);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        pagerAdapter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The pay and points drawer items and the ad layout follow the current flag, read from
     * RemoteConfigManager rather than from the event. Old ad views are removed first so repeated
     * events don't stack ads.
     */
    public void onEventMainThread(ScreenSizeEvent event) {
        adLayout.removeAllViews();
        if (RemoteConfigManager.isAnyFlagEnabled()) {// 不允许使用广告
            pointItem.setVisible(false);
            payItem.setVisible(false);

            adLayout.setVisibility(View.GONE);
            AdLoader.clear(adLayout);
        } else {
            pointItem.setVisible(true);
            payItem.setVisible(true);
            adLayout.setVisibility(View.VISIBLE);
            AdLoader.show(1, adLayout);
        }
    }

}
