/*
 * Runs a Wi-Fi scan, then a speed test, and offers the result as a card with a connect action; on
 * mobile data a tap runs the speed test alone. Progress lives in scanStatus and changes only
 * through changeScanStatus, which starts or stops the scan thread and tester and refreshes titles,
 * tab paging and both child views. Scan and tester callbacks reach the main looper as Runnable
 * tasks carrying the panel and a session id, the callback's startTime, and the tasks that carry an
 * id do nothing once it no longer matches the live callback. onStart and onStop register and
 * remove the connectivity receiver.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import de.greenrobot.event.EventBus;

import jp.velberia.security.vpn.FreeVPNApplication;
import jp.velberia.security.vpn.receiver.CmsBaseReceiver;
import jp.velberia.security.vpn.ui_new.MainActivity;
import jp.velberia.security.vpn.wifi.WifiScanView;
import jp.velberia.security.vpn.wifi.WifiSpeedTestView;

/**
 * Hosts both child views in one layout and cross-fades between them: wifiScanView while idle or
 * scanning, speedTestView while a speed test runs. The panel is also the NetworkListener handed to
 * NetworkUtils.getWifiSsid.
 */
public class WifiScanPanel extends BaseScanView implements View.OnClickListener, NetworkUtils.NetworkListener {

    public WifiSpeedTestView speedTestView;
    public WifiScanView wifiScanView;
    /**
     * Callback of the running speed test, or null when none runs. Its startTime is the session id
     * that StatusUpdateTask, SpeedResultTask and FinishTask compare against.
     */
    public SpeedTestCallback speedListener;
    /**
     * Runner that owns the speed tester; it is set together with speedListener in the CONNECTING
     * transition and stopped whenever a test is torn down.
     */
    public PingTaskRunner pingTask;
    /**
     * Callback of the running scan. Its startTime is the session id ConnectTask checks, so nulling
     * this field makes an already posted scan result be dropped.
     */
    public ScanCallback connectTask;
    /**
     * Running cross-fade, or null; the animator clears this field itself when it ends or is
     * cancelled.
     */
    public TitleAnimator titleAnimator;
    public View scanTitleView;
    public View connectedTitleView;
    public TextView statusHint;
    public TextView statusText;
    public View detailView;
    /**
     * Scan result waiting to be merged with the speed figures, or a finished result kept while
     * paused so onResume can show it.
     */
    public ScanResultHolder pendingResult;
    public WifiScanModels.ScanStatus scanStatus;
    /**
     * Last network type seen by updateNetworkStatus; it starts at 0, so the first update counts as
     * a change unless NetworkUtils reports 0.
     */
    public int networkType;
    /**
     * Tap debounce flag, cleared by onClick and set again 200 ms later.
     */
    public boolean clickEnabled;
    public NetworkReceiver receiver;
    /**
     * True between onPause and onResume; a paused panel snaps its views instead of animating, and
     * FinishTask parks finished results in pendingResult.
     */
    public boolean paused;
    /**
     * Holds the System.currentTimeMillis() taken when a scan starts; onSpeedTestResult later
     * overwrites it with elapsed seconds.
     */
    public long lastScanTime;

    public WifiScanPanel(Context context) {
        super(context);
        scanStatus = WifiScanModels.ScanStatus.DEFAULT;
        networkType = 0;
        clickEnabled = true;
        paused = false;
        lastScanTime = 0;
        View view = inflate(getContext(), R.layout.wifi_scan_panel, this);
        speedTestView = view.findViewById(R.id.wifi_speed_test_view);
        wifiScanView = view.findViewById(R.id.wifi_scan_view);
        scanTitleView = view.findViewById(R.id.scan_title_text);
        connectedTitleView = view.findViewById(R.id.connected_to_one_time_server);
        statusHint = view.findViewById(R.id.network_status_hint);
        statusText = view.findViewById(R.id.network_status);
        detailView = findViewById(R.id.wifi_status);
        // Taps on the scan view run the status switch in onClick; taps on the speed test view go
        // through ClickListener to updateSpeedTestFlag(true).
        wifiScanView.setButtonClickListener(this);
        speedTestView.setButtonClickListener(new ClickListener(this));
        SpeedTestUploader.init();
        // Sticky registration delivers an already posted ScreenSizeEvent at once. The direct call
        // after it sizes the scan view even when none was posted, so the views must be looked up
        // before this point.
        EventBus.getDefault().registerSticky(this, 0);
        onEventMainThread(new ScreenSizeEvent(RemoteConfigManager.isAnyFlagEnabled()));
    }

    /**
     * Transition without removeResult, so an interrupted scan or test shows no withdraw message;
     * user taps and posted tasks use this path.
     */
    private void setScanStatus(WifiScanModels.ScanStatus scanStatus) {
        changeScanStatus(scanStatus, false);
    }

    /**
     * While visible, one title shows: the connected title in DISABLE, the scan title otherwise.
     * Both hide while a cross-fade runs.
     */
    private void setTitleViewVisibility(boolean visible) {
        if (visible) {
            if (scanStatus == WifiScanModels.ScanStatus.DISABLE) {
                scanTitleView.setVisibility(GONE);
                connectedTitleView.setVisibility(VISIBLE);
            } else {
                scanTitleView.setVisibility(VISIBLE);
                connectedTitleView.setVisibility(GONE);
            }
        } else {
            scanTitleView.setVisibility(GONE);
            connectedTitleView.setVisibility(GONE);
        }
    }

    /**
     * Stops a running scan: clears the waiting result and the testing flag, interrupts the scan
     * thread if one exists, and drops connectTask so a ConnectTask already posted fails its
     * session check.
     */
    public final void cancelPendingScan() {
        pendingResult = null;
        StatsManager.StatsHolder.getInstance().setTesting(false);
        Thread scanThread = SpeedTestManager.getInstance().statusThread;
        if (scanThread == null) {
            AppLogger.debug();
        } else {
            scanThread.interrupt();
        }
        connectTask = null;
    }

    /**
     * Stops the speed test. Releasing the callback clears its owner, so reports it posts
     * afterwards reach no panel, and nulling speedListener makes every later session check fail.
     */
    public final void releaseTestTasks() {
        if (pingTask != null) {
            pingTask.stop();
            pingTask = null;
        }
        if (speedListener != null) {
            speedListener.release();
            speedListener = null;
        }
        pendingResult = null;
        StatsManager.StatsHolder.getInstance().setTesting(false);
    }

    /**
     * Sets how an end with result code 5 is typed (see onSpeedTestEnd) and stops the runner, but
     * keeps speedListener and its session id, so a later end report from that callback still
     * passes the session checks.
     */
    public final void updateSpeedTestFlag(boolean scanWithResult) {
        if (speedListener != null) {
            speedListener.scanWithResult = scanWithResult;
        }
        if (pingTask != null) {
            pingTask.stop();
            pingTask = null;
        }
    }

    @Override
    public void onPause() {
        // Marks the panel paused, so later transitions snap the views and FinishTask parks its
        // result instead of showing a card.
        paused = true;
        wifiScanView.resetScanAnimation();
    }

    @Override
    public void onResume() {
        paused = false;
        // A changed network type has already run a transition. Otherwise the current status is
        // applied again, which refreshes titles, tab paging and child views; for DEFAULT, SCANNING
        // and CONNECTING this starts or stops nothing.
        if (!updateNetworkStatus(false)) {
            setScanStatus(scanStatus);
        }
        wifiScanView.onStop();
        // A result that finished while paused is shown once the panel is back in DEFAULT.
        if (pendingResult != null && scanStatus == WifiScanModels.ScanStatus.DEFAULT) {
            showScanResultCard(pendingResult);
        }
    }

    @Override
    public void onStop() {
        // Clears the receiver's owner along with unregistering it; onStart creates a fresh
        // receiver.
        if (receiver != null) {
            getContext().unregisterReceiver(receiver);
            receiver.owner = null;
            receiver = null;
        }
        wifiScanView.stopScanAnimation();
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onStart() {
        // Registered only once per start, because onStop unregisters it and resets the field.
        if (receiver == null) {
            receiver = new NetworkReceiver(this);
            IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
            getContext().registerReceiver(receiver, filter);
        }
        // Passes true as the forceCheck argument of getWifiSsid, where onResume passes false.
        if (!updateNetworkStatus(true)) {
            setScanStatus(scanStatus);
        }
        wifiScanView.onAttach();
        VpnPrefs.getInstance().putBoolean("wifi_red_point_showed", true);
    }

    @Override
    public void onDestroy() {
        // Stops any scan and speed test before the child view is detached and the bus registration
        // made in the constructor is removed.
        cancelPendingScan();
        releaseTestTasks();
        wifiScanView.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        // Debounce: a second tap within 200 ms of the first is ignored.
        if (!clickEnabled) {
            return;
        }
        clickEnabled = false;
        postDelayed(() -> clickEnabled = true, 200L);
        switch (scanStatus) {
            case DEFAULT:
                // From DEFAULT, type 1 (mapped to wifi in updateNetworkStatus) starts a scan, and
                // types 2, 3 and 5 go straight to CONNECTING, a speed test with no scan. Any other
                // type leaves the status as it is.
                if (networkType == 1) {
                    setScanStatus(WifiScanModels.ScanStatus.SCANNING);
                } else if (networkType == 3 || networkType == 2 || networkType == 5) {
                    setScanStatus(WifiScanModels.ScanStatus.CONNECTING);
                }
                break;
            // A tap during a scan or while CONNECTING cancels back to DEFAULT; taps in any other
            // status, such as mid download, do nothing.
            case SCANNING:
            case CONNECTING:
                setScanStatus(WifiScanModels.ScanStatus.DEFAULT);
                break;
        }
    }

    @Override
    public void onNewIntent(Intent newIntent) {
    }

    @Override
    public boolean onPageActivityResult(int requestCode, int resultCode, Intent intent) {
        // "connect" on the scan result screen opened from the result card: connect as the card's
        // own button does.
        if (requestCode == DialogHelper.WIFI_RESULT_REQUEST && resultCode == Activity.RESULT_OK) {
            Intent connectIntent = new Intent(getContext(), MainActivity.class);
            connectIntent.putExtra("connect", true);
            getContext().startActivity(connectIntent);
            ((MainActivity) getContext()).showConnectTab();
            // Returns true to mark the result as handled here.
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 1001 is the request code that checkLocationPermission passes to requestPermissions.
        if (requestCode == 1001) {
            // A refusal with "don't ask again" is not asked again, as that request would be
            // refused at once and come back here.
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            // If the permission is granted, the re-check tests the location providers and fills in
            // the SSID; a refusal that can still be explained leads to the settings dialog.
            checkLocationPermission(granted || ActivityCompat.shouldShowRequestPermissionRationale((Activity) getContext(), "android.permission.ACCESS_FINE_LOCATION"));
        }
    }

    /**
     * Refreshes both child views and the status labels for the current network type, and returns
     * true only when that type differs from networkType. On a change, a post-scan speed test
     * (failOnError false) is stopped through updateSpeedTestFlag(false) and keeps its session; in
     * every other case the panel moves to DEFAULT, or to DISABLE with no connection, with
     * removeResult set.
     */
    public final boolean updateNetworkStatus(boolean forceCheck) {
        int type = NetworkUtils.getNetworkType(getContext());
        wifiScanView.setNetworkStatus(type);
        speedTestView.setNetworkStatus(type);
        if (type == 1) {
            String name = NetworkUtils.getWifiSsid(getContext(), this, forceCheck);
            // Strips one leading and one trailing quote, e.g. "Home" in quotes becomes Home; an
            // empty or null name shows as empty text.
            name = !TextUtils.isEmpty(name) ? name.replaceAll("^\"|\"$", "") : "";
            statusText.setText(name);
            detailView.setVisibility(VISIBLE);
            statusHint.setVisibility(GONE);
            if (networkType != type) {
                if (speedListener != null && !speedListener.failOnError) {
                    updateSpeedTestFlag(false);
                } else {
                    changeScanStatus(WifiScanModels.ScanStatus.DEFAULT, true);
                }
                networkType = type;
                return true;
            }
            return false;
        } else if (type == 3 || type == 2 || type == 5) {
            // Types 2, 3 and 5 are mobile data; the hint shows the label that the switch below
            // gives the type.
            statusText.setText(R.string.using_mobile_dates_net);
            detailView.setVisibility(GONE);
            // The type is read again for the label, e.g. 5 shows 4G and 3 shows 2G.
            int netType = NetworkUtils.getNetworkType(getContext());
            String networkTypeName;
            switch (netType) {
                case 1:
                    networkTypeName = "wifi";
                    break;
                case 2:
                    networkTypeName = "3G";
                    break;
                case 3:
                    networkTypeName = "2G";
                    break;
                case 4:
                    networkTypeName = "disconnected";
                    break;
                case 5:
                    networkTypeName = "4G";
                    break;
                default:
                    networkTypeName = "unknown";
            }
            statusHint.setText(networkTypeName);
            statusHint.setVisibility(VISIBLE);
            if (networkType != type) {
                if (speedListener != null && !speedListener.failOnError) {
                    updateSpeedTestFlag(false);
                } else {
                    changeScanStatus(WifiScanModels.ScanStatus.DEFAULT, true);
                }
                networkType = type;
                return true;
            }
            return false;
        } else {
            statusText.setText(R.string.internet_not_been_connected);
            detailView.setVisibility(VISIBLE);
            statusHint.setVisibility(GONE);
            if (networkType != type) {
                if (speedListener != null && !speedListener.failOnError) {
                    updateSpeedTestFlag(false);
                } else {
                    changeScanStatus(WifiScanModels.ScanStatus.DISABLE, true);
                }
                networkType = type;
                return true;
            }
            return false;
        }
    }

    /**
     * Returns false below API 28, where nothing is checked. Otherwise it returns true when fine
     * location is not granted or both the gps and network providers are off. With
     * requestPermission set it also asks: a settings dialog when a rationale is due or the
     * providers are off, and the system permission prompt otherwise.
     */
    @Override
    public boolean checkLocationPermission(boolean requestPermission) {
        if (Build.VERSION.SDK_INT < 28) {
            return false;
        }
        boolean denied = false;
        // A non-zero result is anything but PERMISSION_GRANTED, which is 0.
        if (PermissionChecker.checkSelfPermission(getContext(), "android.permission.ACCESS_FINE_LOCATION") != 0) {
            denied = true;
        }
        if (denied) {
            if (requestPermission) {
                // After an earlier refusal, the user is sent to the app's details settings. On a
                // first request, the system prompt is shown with code 1001 and answered in
                // onRequestPermissionsResult.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) getContext(), "android.permission.ACCESS_FINE_LOCATION")) {
                    dialogHelper.showMessageDialog(getContext().getString(R.string.need_location_promit2), (dialog, which) -> {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
                        getContext().startActivity(intent);
                    });
                } else {
                    String[] perms = {"android.permission.ACCESS_FINE_LOCATION"};
                    ActivityCompat.requestPermissions((Activity) getContext(), perms, 1001);
                }
            }
        } else {
            // A null LocationManager leaves denied false.
            LocationManager locationManager = (LocationManager) getContext().getSystemService("location");
            if (locationManager != null) {
                boolean gpsEnabled = locationManager.isProviderEnabled("gps");
                boolean netEnabled = locationManager.isProviderEnabled("network");
                if (!gpsEnabled && !netEnabled) {
                    denied = true;
                    if (requestPermission) {
                        dialogHelper.showMessageDialog(getContext().getString(R.string.need_lacation_promit), (dialog, which) -> getContext().startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS")));
                    }
                } else {
                    // With the permission granted and a provider on, the SSID can be read; it
                    // replaces the status text, with quotes stripped as in updateNetworkStatus.
                    String name = NetworkUtils.getConnectedSsid(getContext());
                    statusText.setText(!TextUtils.isEmpty(name) ? name.replaceAll("^\"|\"$", "") : "");
                }
            }
        }
        return denied;
    }

    /**
     * Single transition point. The switch tears down or starts work based on the status being
     * left, then the new status is stored, and titles, tab paging and both child views follow it.
     * removeResult only makes a scan or speed test that is being left show the withdraw message.
     */
    public final void changeScanStatus(WifiScanModels.ScanStatus newStatus, boolean removeResult) {
        switch (newStatus) {
            case DEFAULT:
                // Leaving a scan stops the scan thread and shows the scan view without animating.
                if (scanStatus == WifiScanModels.ScanStatus.SCANNING) {
                    cancelPendingScan();
                    animateResultVisibility(true, false);
                    if (removeResult) {
                        dialogHelper.showMessage(R.string.end_it_withdraw);
                        animateResultVisibility(true, false);
                    }
                } else if (scanStatus == WifiScanModels.ScanStatus.UPLOADSPEEDTESTING || scanStatus == WifiScanModels.ScanStatus.DOWNLOADSPEEDTESTING || scanStatus == WifiScanModels.ScanStatus.SPEEDTESTINGMIDDLE || scanStatus == WifiScanModels.ScanStatus.CONNECTING) {
                    // Leaving a speed test stops the runner and the callback and snaps back to the
                    // scan view.
                    releaseTestTasks();
                    animateResultVisibility(true, false);
                    if (removeResult) {
                        dialogHelper.showMessage(R.string.end_it_withdraw);
                    }
                } else if (scanStatus == WifiScanModels.ScanStatus.SPEEDTESTFINISED) {
                    // After a finished test the panel cross-fades back, or snaps if paused.
                    animateResultVisibility(true, true);
                }
                break;
            case SCANNING:
                // From any status but DEFAULT nothing is started, though the status is still
                // stored below.
                if (scanStatus != WifiScanModels.ScanStatus.DEFAULT) {
                    break;
                }
                // Start timestamp that onSpeedTestResult later turns into elapsed seconds.
                lastScanTime = System.currentTimeMillis();
                // A non-null connectTask also guards against starting a second scan.
                if (connectTask == null) {
                    connectTask = new ScanCallback(this);
                    SpeedTestManager scanner = SpeedTestManager.getInstance();
                    ScanCallback callback = connectTask;
                    // If the shared manager already has a status thread, the new callback is not
                    // attached to it. Otherwise a StatusCheckThread is built with the arguments 10
                    // and 5000L and started.
                    if (scanner.statusThread != null) {
                        AppLogger.debug();
                    } else {
                        scanner.statusListener = callback;
                        scanner.statusThread = scanner.new StatusCheckThread(10, 5000L);
                        scanner.statusThread.start();
                    }
                    // Marks a test as running in StatsManager; the teardown paths below set it
                    // back to false.
                    StatsManager.StatsHolder.getInstance().setTesting(true);
                }
                break;
            case SCANFAILED:
                // A failed scan clears connectTask and tells the user only if a scan was actually
                // running; the waiting result is dropped in every case.
                if (scanStatus == WifiScanModels.ScanStatus.SCANNING) {
                    connectTask = null;
                    dialogHelper.showMessage(R.string.almost_failed);
                    animateResultVisibility(true, false);
                }
                pendingResult = null;
                animateResultVisibility(true, false);
                StatsManager.StatsHolder.getInstance().setTesting(false);
                break;
            case CONNECTING:
                // A speed test starts from DEFAULT (mobile data, test only) or from SCANFINISHED
                // (after a scan). showSpeedPanel becomes the callback's failOnError: true for a
                // test-only run, so its failure ends in SPEEDTESTFAILED; false after a scan, so a
                // failure still yields the scan card typed SCAN_SPEEDFAILED.
                if (scanStatus == WifiScanModels.ScanStatus.DEFAULT || scanStatus == WifiScanModels.ScanStatus.SCANFINISHED) {
                    boolean showSpeedPanel = (scanStatus == WifiScanModels.ScanStatus.DEFAULT);
                    // Refuses to start a second tester while either piece of the last one remains.
                    if (speedListener != null || pingTask != null) {
                        break;
                    }
                    speedListener = new SpeedTestCallback(this, speedTestView, showSpeedPanel);
                    pingTask = new PingTaskRunner(speedTestView);
                    PingTaskRunner runner = pingTask;
                    runner.callback = speedListener;
                    // The download and upload hints stay -1 unless SpeedConfig reports state 7, in
                    // which case its stored hints are passed to the tester.
                    int configState = SpeedConfig.getInstance().getState();
                    float downloadHint = -1.0f;
                    float uploadHint;
                    if (configState == 7) {
                        downloadHint = (float) SpeedConfig.getInstance().getDownloadHint();
                        uploadHint = (float) SpeedConfig.getInstance().getUploadHint();
                    } else {
                        uploadHint = -1.0f;
                    }
                    // The tester is built for the network type at this moment, read through the
                    // application instance.
                    int testNetworkType = NetworkUtils.getNetworkType(FreeVPNApplication.instance);
                    // start2 is given the runner, whose callback field was set to speedListener
                    // just above.
                    runner.tester = new SpeedTestPage(runner.pageView, testNetworkType);
                    runner.tester.start2(testNetworkType, runner, downloadHint, uploadHint);
                    StatsManager.StatsHolder.getInstance().setTesting(true);
                }
                break;
            case DOWNLOADSPEEDTESTING:
                // Switch to the speed test panel if the download phase is still running
                postDelayed(() -> {
                    if (scanStatus == WifiScanModels.ScanStatus.DOWNLOADSPEEDTESTING) {
                        animateResultVisibility(false, true);
                    }
                }, 1500L);
                break;
            case SPEEDTESTFAILED:
                // Only a running test is torn down with a failure message; the cleanup below runs
                // from any status.
                if (scanStatus == WifiScanModels.ScanStatus.UPLOADSPEEDTESTING || scanStatus == WifiScanModels.ScanStatus.DOWNLOADSPEEDTESTING || scanStatus == WifiScanModels.ScanStatus.SPEEDTESTINGMIDDLE || scanStatus == WifiScanModels.ScanStatus.CONNECTING) {
                    if (pingTask != null) {
                        pingTask.stop();
                        pingTask = null;
                    }
                    if (speedListener != null) {
                        speedListener.release();
                        speedListener = null;
                    }
                    dialogHelper.showMessage(R.string.almost_failed);
                }
                pendingResult = null;
                animateResultVisibility(true, false);
                StatsManager.StatsHolder.getInstance().setTesting(false);
                break;
            case DISABLE:
                // Losing the connection aborts a scan or speed test with the failure message, then
                // clears the result and shows the scan view.
                if (scanStatus == WifiScanModels.ScanStatus.SCANNING) {
                    cancelPendingScan();
                    dialogHelper.showMessage(R.string.almost_failed);
                } else if (scanStatus == WifiScanModels.ScanStatus.UPLOADSPEEDTESTING || scanStatus == WifiScanModels.ScanStatus.DOWNLOADSPEEDTESTING || scanStatus == WifiScanModels.ScanStatus.SPEEDTESTINGMIDDLE || scanStatus == WifiScanModels.ScanStatus.CONNECTING) {
                    releaseTestTasks();
                    dialogHelper.showMessage(R.string.almost_failed);
                }
                pendingResult = null;
                animateResultVisibility(true, false);
                StatsManager.StatsHolder.getInstance().setTesting(false);
                break;
        }

        // The status is stored only after the switch, so each case above still sees the status
        // being left.
        scanStatus = newStatus;
        // DISABLE shows the connected title. During a scan the scan title keeps its visibility
        // while the connected one hides. In the other listed test statuses both hide, and every
        // remaining status shows the scan title.
        if (scanStatus == WifiScanModels.ScanStatus.DISABLE) {
            scanTitleView.setVisibility(GONE);
            connectedTitleView.setVisibility(VISIBLE);
        } else if (scanStatus == WifiScanModels.ScanStatus.SCANNING || scanStatus == WifiScanModels.ScanStatus.UPLOADSPEEDTESTING || scanStatus == WifiScanModels.ScanStatus.SPEEDTESTINGMIDDLE || scanStatus == WifiScanModels.ScanStatus.SPEEDTESTFINISED) {
            if (scanStatus != WifiScanModels.ScanStatus.SCANNING) {
                scanTitleView.setVisibility(GONE);
            }
            connectedTitleView.setVisibility(GONE);
        } else {
            scanTitleView.setVisibility(VISIBLE);
            connectedTitleView.setVisibility(GONE);
        }

        // Paging and tabs stay enabled only outside a scan or speed test: of the statuses used
        // here, DEFAULT, SCANFAILED, SPEEDTESTFAILED and DISABLE enable them.
        boolean menuEnabled = scanStatus != WifiScanModels.ScanStatus.SCANNING
                && scanStatus != WifiScanModels.ScanStatus.CONNECTING
                && scanStatus != WifiScanModels.ScanStatus.SCANFINISHED
                && scanStatus != WifiScanModels.ScanStatus.UPLOADSPEEDTESTING
                && scanStatus != WifiScanModels.ScanStatus.DOWNLOADSPEEDTESTING
                && scanStatus != WifiScanModels.ScanStatus.SPEEDTESTINGMIDDLE
                && scanStatus != WifiScanModels.ScanStatus.SPEEDTESTFINISED;
        Context ctx = getContext();
        // Tab paging is switched only when the panel sits in MainActivity.
        if (ctx instanceof MainActivity) {
            ((MainActivity) ctx).setPagingAndTabsEnabled(menuEnabled);
        }

        wifiScanView.setScanStatus(scanStatus);
        speedTestView.setScanStatus(scanStatus);
    }

    /**
     * isScanning true ends on the scan view, and false ends on the speed test view. A running fade
     * is cancelled first, which snaps it to its own end state. Then a new 500 ms fade starts, or,
     * when paused or not animating, the end state is set at once.
     */
    public final void animateResultVisibility(boolean isScanning, boolean animate) {
        if (titleAnimator != null) {
            titleAnimator.cancel();
        }
        if (!paused && animate) {
            titleAnimator = new TitleAnimator(this, isScanning);
            titleAnimator.start();
        } else {
            wifiScanView.setVisibility(isScanning ? VISIBLE : INVISIBLE);
            wifiScanView.setAlpha(isScanning ? 1.0f : 0.0f);
            speedTestView.setVisibility(isScanning ? INVISIBLE : VISIBLE);
            speedTestView.setAlpha(isScanning ? 0.0f : 1.0f);
            setTitleViewVisibility(isScanning);
        }
    }

    /**
     * Runs on the main thread via SpeedResultTask. Results from an older session are ignored, as
     * are results arriving outside a running test. The status moves to SPEEDTESTFINISED, a result
     * card is built, and FinishTask is posted a second later; when no card can be built, the test
     * is torn down and the panel returns to DEFAULT.
     */
    private void onSpeedTestResult(float downSpeed, float upSpeed, int ping, WifiScanModels.ScanResultType resultType, long startTime) {
        if (speedListener == null || speedListener.startTime != startTime) {
            return;
        }
        if (scanStatus == WifiScanModels.ScanStatus.UPLOADSPEEDTESTING || scanStatus == WifiScanModels.ScanStatus.DOWNLOADSPEEDTESTING || scanStatus == WifiScanModels.ScanStatus.SPEEDTESTINGMIDDLE || scanStatus == WifiScanModels.ScanStatus.CONNECTING) {
            // Turns the timestamp stored in lastScanTime into elapsed seconds, e.g. a start 42 500
            // ms ago gives 42.
            lastScanTime = (System.currentTimeMillis() - lastScanTime) / 1000L;
            setScanStatus(WifiScanModels.ScanStatus.SPEEDTESTFINISED);
            ScanResultHolder resultHolder = null;
            // Scan-typed results need the waiting scan data; the last flag is true only for SCAN
            // and false for SCAN_SPEEDFAILED. Without scan data they produce no card.
            if (WifiScanModels.ScanResultType.SCAN == resultType || WifiScanModels.ScanResultType.SCAN_SPEEDFAILED == resultType) {
                if (pendingResult != null && pendingResult.data != null) {
                    ScanResult result = new ScanResult(pendingResult.data, downSpeed, upSpeed, ping, WifiScanModels.ScanResultType.SCAN == resultType);
                    resultHolder = new ScanResultHolder(result, pendingResult.autoConnect, resultType);
                }
            } else if (pendingResult != null && pendingResult.data != null) {
                // Any other type that has scan data becomes SCAN_SPEED.
                ScanResult result = new ScanResult(pendingResult.data, downSpeed, upSpeed, ping, true);
                resultHolder = new ScanResultHolder(result, pendingResult.autoConnect, WifiScanModels.ScanResultType.SCAN_SPEED);
            } else {
                // With no scan data, a speed-only SPEED card is built whose security fields depend
                // on whether SpeedConfig reports state 7.
                boolean isFree = SpeedConfig.getInstance().getState() == 7;
                ScanResult result = new ScanResult(isFree ? ScanResult.Security.FULL : ScanResult.Security.LOW, isFree, isFree, false, 0, downSpeed, upSpeed, ping, true);
                resultHolder = new ScanResultHolder(result, false, WifiScanModels.ScanResultType.SPEED);
            }
            // No card: everything is stopped here, since no FinishTask will run.
            if (resultHolder == null) {
                if (pingTask != null) {
                    pingTask.stop();
                    pingTask = null;
                }
                if (speedListener != null) {
                    speedListener.release();
                    speedListener = null;
                }
                setScanStatus(WifiScanModels.ScanStatus.DEFAULT);
                StatsManager.StatsHolder.getInstance().setTesting(false);
            } else {
                // FinishTask carries startTime, so it acts only if this session is still live a
                // second later.
                postDelayed(new FinishTask(this, resultHolder, startTime), 1000L);
            }
        }

    }

    /**
     * Opens the result dialog with a type code: SCAN 1, SPEED 2, SCAN_SPEED 3, SCAN_SPEEDFAILED 4,
     * anything else 0. Its connect action clears the testing flag, records a preference, restarts
     * MainActivity with the connect extra and switches to the connect tab. The waiting result is
     * cleared at once, so onResume will not show it again.
     */
    public final void showScanResultCard(ScanResultHolder holder) {
        dialogHelper.showServerInfoDialog(holder.data, holder.resultType == WifiScanModels.ScanResultType.SCAN ? 1 : (holder.resultType == WifiScanModels.ScanResultType.SPEED ? 2 : (holder.resultType == WifiScanModels.ScanResultType.SCAN_SPEED ? 3 : (holder.resultType == WifiScanModels.ScanResultType.SCAN_SPEEDFAILED ? 4 : 0))), holder.autoConnect, () -> {
            StatsManager.StatsHolder.getInstance().setTesting(false);
            VpnPrefs.getInstance().putBoolean("wifi_test_card_pull_by_vpn", true);
            Intent connectIntent = new Intent(getContext(), MainActivity.class);
            connectIntent.putExtra("connect", true);
            getContext().startActivity(connectIntent);
            ((MainActivity) getContext()).showConnectTab();
        });
        pendingResult = null;
    }

    /**
     * Called by the event bus on the main thread, and once from the constructor. It makes the scan
     * view's root a square sized from the screen width: 3/5 when any remote flag is enabled, else
     * 1/2. For example, 1080 px gives 648 or 540. The heartbeat view is then refreshed.
     */
    public void onEventMainThread(ScreenSizeEvent event) {
        ViewGroup.LayoutParams lp = wifiScanView.getRootView().getLayoutParams();
        if (RemoteConfigManager.isAnyFlagEnabled()) {
            lp.width = lp.height = DisplayUtils.getScreenWidth() * 3 / 5;
        } else {
            lp.width = lp.height = DisplayUtils.getScreenWidth() / 2;
        }
        wifiScanView.getRootView().setLayoutParams(lp);
        wifiScanView.getHeartBeatView().refresh();
    }

    /**
     * Pairs a scan result with its autoConnect flag and result type; the type picks the dialog
     * code in showScanResultCard.
     */
    public static class ScanResultHolder {
        public ScanResult data;
        public boolean autoConnect;
        public WifiScanModels.ScanResultType resultType;

        public ScanResultHolder(ScanResult data, boolean autoConnect, WifiScanModels.ScanResultType resultType) {
            this.data = data;
            this.autoConnect = autoConnect;
            this.resultType = resultType;
        }
    }

    /**
     * Connectivity broadcast receiver that holds the panel until onStop clears owner.
     */
    public static class NetworkReceiver extends CmsBaseReceiver {
        public WifiScanPanel owner;

        public NetworkReceiver(WifiScanPanel owner) {
            this.owner = owner;
        }

        @Override
        public void preReceive(Context ctx, Intent intent) {
            // Re-reads the network state, passing false for forceCheck; a null owner makes the
            // broadcast a no-op.
            WifiScanPanel panel = owner;
            if (panel != null) {
                "#checkNetworkStatus res: ".concat(String.valueOf(refreshNetworkState(panel, false)));
                AppLogger.debug();
            }
        }
    }

    /**
     * Cross-fades between the two child views over 500 ms. The animated value runs from 0 to 1
     * when showing the scan view and from 1 to 0 otherwise; it becomes the scan view's alpha, and
     * one minus it becomes the speed test view's alpha.
     */
    public static class TitleAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
        public WifiScanPanel owner;
        public boolean showing;

        public TitleAnimator(WifiScanPanel panel, boolean showing1) {
            this.owner = panel;
            this.showing = showing1;
            addListener(this);
            addUpdateListener(this);
            setDuration(500L);
            if (showing) {
                setFloatValues(new float[]{0.0f, 1.0f});
            } else {
                setFloatValues(new float[]{1.0f, 0.0f});
            }
        }

        /**
         * Both views are visible during the fade, and both titles hide.
         */
        @Override
        public void onAnimationStart(Animator animation) {
            if (owner != null) {
                owner.wifiScanView.setVisibility(VISIBLE);
                owner.speedTestView.setVisibility(VISIBLE);
                WifiScanPanel.applyTitleVisibility(TitleAnimator.this.owner, false);
            }
        }

        /**
         * Sets the final visibility, alpha and titles, then releases the panel. Clearing owner
         * makes the end callback that ValueAnimator sends after a cancel do nothing.
         */
        @Override
        public void onAnimationEnd(Animator animation) {
            if (owner != null) {
                owner.wifiScanView.setVisibility(showing ? VISIBLE : INVISIBLE);
                owner.wifiScanView.setAlpha(showing ? 1.0f : 0.0f);
                owner.speedTestView.setVisibility(showing ? INVISIBLE : VISIBLE);
                WifiScanPanel.applyTitleVisibility(TitleAnimator.this.owner, TitleAnimator.this.showing);
                owner.speedTestView.setAlpha(showing ? 0.0f : 1.0f);
                owner.titleAnimator = null;
                owner = null;
            }
        }

        /**
         * Gives the same end state as onAnimationEnd, so cancelling a fade snaps it to where it
         * was heading.
         */
        @Override
        public void onAnimationCancel(Animator animation) {
            if (owner != null) {
                owner.wifiScanView.setVisibility(showing ? VISIBLE : INVISIBLE);
                owner.wifiScanView.setAlpha(showing ? 1.0f : 0.0f);
                owner.speedTestView.setVisibility(showing ? INVISIBLE : VISIBLE);
                WifiScanPanel.applyTitleVisibility(TitleAnimator.this.owner, TitleAnimator.this.showing);
                owner.speedTestView.setAlpha(showing ? 0.0f : 1.0f);
                owner.titleAnimator = null;
                owner = null;
            }
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // For example, at value 0.25 the scan view has alpha 0.25 and the speed test view
            // 0.75.
            float v = ((Float) animation.getAnimatedValue()).floatValue();
            if (owner.wifiScanView != null) {
                owner.wifiScanView.setAlpha(v);
            }
            if (owner.speedTestView != null) {
                owner.speedTestView.setAlpha(1.f - v);
            }
        }
    }

    /**
     * Receives speed tester events. Stage updates go to the ResultView, stage changes are posted
     * to the panel as statuses, and the measured figures are collected until onSpeedTestEnd posts
     * them. startTime is the session id, and owner is read and cleared under this object's lock.
     */
    public static class SpeedTestCallback implements NetworkConnectVpnTestCallback {
        public WifiScanPanel owner;
        public ResultView listener;
        public long startTime;
        public float downloadMbps;
        public float uploadMbps;
        public int pingMs;
        public boolean failOnError;
        public boolean scanWithResult;

        /**
         * The figures start at -1, meaning not measured; failOnError comes from isScaned.
         */
        public SpeedTestCallback(WifiScanPanel owner, ResultView listener, boolean isScaned) {
            this.downloadMbps = -1.0f;
            this.uploadMbps = -1.0f;
            this.pingMs = -1;
            this.scanWithResult = false;
            this.owner = owner;
            this.startTime = System.currentTimeMillis();
            this.listener = listener;
            this.failOnError = isScaned;
        }


        /**
         * Posts the statuses in order to the main looper with this session id; StatusUpdateTask
         * applies them only while this callback is still the panel's speedListener.
         */
        public final void postStatus(WifiScanModels.ScanStatus... statusArr) {
            WifiScanPanel panel;
            synchronized (this) {
                panel = this.owner;
            }
            new Handler(Looper.getMainLooper()).post(new StatusUpdateTask(panel, this.startTime, statusArr));
        }

        /**
         * Detaches the panel, so posts made afterwards carry a null owner and are skipped.
         */
        public final void release() {
            synchronized (this) {
                this.owner = null;
            }
        }

        @Override
        public void onDownloadEnd(float over, float avgSpeedInB) {
            "onDownloadEnd ".concat(String.valueOf(over));
            AppLogger.debug();
            if (this.listener != null) {
                this.listener.showDownloadResult(over, avgSpeedInB);
            }
            // Scales over by 8/1024/1024, e.g. 1 310 720 gives 10.0; onUploadEnd uses the same
            // scaling.
            this.downloadMbps = ((8.f * over) / 1024.0f) / 1024.0f;
        }

        @Override
        public void onUploadEnd(float over, float avgSpeedInB) {
            "onUploadEnd ".concat(String.valueOf(over));
            AppLogger.debug();
            if (this.listener != null) {
                this.listener.showUploadResult(over, avgSpeedInB);
            }
            this.uploadMbps = ((8.f * over) / 1024.0f) / 1024.0f;
        }

        @Override
        public void onRealTimeSpeed(float diffInS) {
            if (this.listener != null) {
                this.listener.setRealTimeSpeed(diffInS);
            }
        }

        /**
         * A failure in a test-only run posts SPEEDTESTFAILED then DEFAULT. Otherwise a type is
         * chosen: failure gives SCAN_SPEEDFAILED; success with resultCode 5 gives SCAN when
         * scanWithResult is set and SCAN_SPEEDFAILED if not; any other success gives SCAN_SPEED.
         * The figures reach onSpeedTestResult after 500 ms.
         */
        @Override
        public void onSpeedTestEnd(boolean z, int failedBy, int resultCode) {
            new StringBuilder("onSpeedTestEnd success ").append(z).append(",state=").append(failedBy).append(",reason=").append(resultCode);
            AppLogger.debug();
            if (!z && this.failOnError) {
                new StringBuilder("onFail ").append(failedBy).append(", reason ").append(resultCode);
                AppLogger.debug();
                postStatus(WifiScanModels.ScanStatus.SPEEDTESTFAILED, WifiScanModels.ScanStatus.DEFAULT);
                return;
            }
            WifiScanModels.ScanResultType resultType = WifiScanModels.ScanResultType.SCAN_SPEED;
            if (!z) {
                resultType = WifiScanModels.ScanResultType.SCAN_SPEEDFAILED;
            } else if (resultCode == 5) {
                resultType = this.scanWithResult ? WifiScanModels.ScanResultType.SCAN : WifiScanModels.ScanResultType.SCAN_SPEEDFAILED;
            }
            WifiScanPanel panel;
            synchronized (this) {
                panel = this.owner;
            }
            new StringBuilder("download speed: ").append(this.downloadMbps).append(" ,upload speed: ").append(this.uploadMbps).append(" ,ping: ").append(this.pingMs);
            new Handler(Looper.getMainLooper()).postDelayed(new SpeedResultTask(panel, this.downloadMbps, this.uploadMbps, this.pingMs, resultType, this.startTime), 500L);
        }

        /**
         * Moves the panel to DOWNLOADSPEEDTESTING, whose transition cross-fades to the speed test
         * view after 1.5 s if the status still holds.
         */
        @Override
        public void onDownloadStart() {
            AppLogger.debug();
            if (this.listener != null) {
                this.listener.showDownloadStart();
            }
            WifiScanPanel panel;
            synchronized (this) {
                panel = this.owner;
            }
            if (this.listener != null && panel != null) {
                this.listener.setTestStatusMessage(panel.getContext().getString(R.string.speed_test_dl));
            }
            postStatus(WifiScanModels.ScanStatus.DOWNLOADSPEEDTESTING);
        }

        @Override
        public void onUploadStart() {
            AppLogger.debug();
            WifiScanPanel panel;
            synchronized (this) {
                panel = this.owner;
            }
            if (this.listener != null && panel != null) {
                this.listener.setTestStatusMessage(panel.getContext().getString(R.string.speed_test_ul));
            }
            postStatus(WifiScanModels.ScanStatus.UPLOADSPEEDTESTING);
        }

        @Override
        public void onPingStart() {
            AppLogger.debug();
        }

        @Override
        public void onConnectivityEnd() {
            AppLogger.debug();
        }

        /**
         * Posts SPEEDTESTINGMIDDLE, a status in which both titles hide.
         */
        @Override
        public void onSpeedTestMiddle() {
            AppLogger.debug();
            postStatus(WifiScanModels.ScanStatus.SPEEDTESTINGMIDDLE);
        }

        @Override
        public void onDownloadFailed() {
            AppLogger.debug();
        }

        @Override
        public void onUploadFailed() {
            AppLogger.debug();
        }

        @Override
        public void onConnectivityStart() {
            AppLogger.debug();
            if (this.listener != null) {
                this.listener.showConnectivityStart();
            }
            if (this.listener != null) {
                this.listener.setTestStatusMessage("CONNECTIVITY");
            }
        }

        /**
         * The stored latency is the ping figure sent with the result; it stays -1 if this callback
         * never runs.
         */
        @Override
        public void onPingEnd(int latency) {
            "onPingEnd ".concat(String.valueOf(latency));
            AppLogger.debug();
            if (this.listener != null) {
                this.listener.setPingLatency(latency);
            }
            this.pingMs = latency;
        }
    }

    /**
     * Handler for the speed test view's button: it sets scanWithResult on the running callback and
     * stops the runner.
     */
    public static class ClickListener implements View.OnClickListener {
        public WifiScanPanel owner;
        public ClickListener(WifiScanPanel owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View v) {
            if (owner != null) {
                setSpeedFlagStatic(owner, true);
            }
        }
    }

    /**
     * Posted one second after SPEEDTESTFINISED.
     */
    public static class FinishTask implements Runnable {
        public WifiScanPanel owner;
        public ScanResultHolder result;
        public long sessionId;

        public FinishTask(WifiScanPanel owner, ScanResultHolder result, long sessionId) {
            this.owner = owner;
            this.result = result;
            this.sessionId = sessionId;
        }

        /**
         * Acts only while the callback of this session is still live. In SPEEDTESTFINISED it shows
         * the card, or parks it for onResume when paused, and schedules DEFAULT a second later. In
         * any status it then stops the runner and releases the callback. Exceptions are printed,
         * and the references are dropped in all cases.
         */
        @Override
        public void run() {
            try {
                if (this.owner.speedListener != null && this.owner.speedListener.startTime == this.sessionId) {
                    if (this.owner.scanStatus == WifiScanModels.ScanStatus.SPEEDTESTFINISED) {
                        if (!owner.paused) {
                            owner.showScanResultCard(this.result);
                        } else {
                            owner.pendingResult = this.result;
                        }
                        new Handler().postDelayed(new StatusResetTask(owner, WifiScanModels.ScanStatus.DEFAULT), 1000L);
                    }
                    if (this.owner.pingTask != null) {
                        this.owner.pingTask.stop();
                        this.owner.pingTask = null;
                    }
                    if (this.owner.speedListener != null) {
                        this.owner.speedListener.release();
                        this.owner.speedListener = null;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                owner = null;
                result = null;
            }
        }
    }

    /**
     * Delivers a scan result posted by ScanCallback.
     */
    public static class ConnectTask implements Runnable {
        public WifiScanPanel owner;
        public ScanResultHolder result;
        public long sessionId;

        public ConnectTask(WifiScanPanel owner, ScanResultHolder result, long sessionId) {
            this.owner = owner;
            this.result = result;
            this.sessionId = sessionId;
        }

        /**
         * Applies only to the current scan while it is still in SCANNING. SCANFINISHED is applied
         * first so the CONNECTING transition starts a post-scan test with failOnError false.
         * pendingResult is set before that so the speed figures can be merged later, and
         * connectTask is cleared so a new scan can start.
         */
        @Override
        public void run() {
            try {
                if (this.owner.connectTask != null && this.owner.connectTask.startTime == this.sessionId &&
                        this.owner.scanStatus == WifiScanModels.ScanStatus.SCANNING) {
                    applyScanStatus(this.owner, WifiScanModels.ScanStatus.SCANFINISHED);
                    this.owner.pendingResult = this.result;
                    this.owner.connectTask = null;
                    applyScanStatus(this.owner, WifiScanModels.ScanStatus.CONNECTING);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                owner = null;
                result = null;
            }
        }
    }

    /**
     * Applies a list of statuses in order, with no session check, then drops its references. It is
     * used for a failed scan and for the final return to DEFAULT.
     */
    public static class StatusResetTask implements Runnable {
        public WifiScanPanel owner;
        public List<WifiScanModels.ScanStatus> statuses;

        public StatusResetTask(WifiScanPanel owner, WifiScanModels.ScanStatus... statuses) {
            this.statuses = new ArrayList<>();
            this.owner = owner;
            this.statuses.addAll(Arrays.asList(statuses));
        }

        @Override
        public void run() {
            for (WifiScanModels.ScanStatus status : statuses) {
                applyScanStatus(owner, status);
            }
            owner = null;
            statuses.clear();
            statuses = null;
        }
    }

    /**
     * Carries the figures from onSpeedTestEnd to onSpeedTestResult on the main thread; a null
     * owner, from a released callback, makes it skip.
     */
    public static class SpeedResultTask implements Runnable {
        public WifiScanPanel owner;
        public float downloadMbps;
        public float uploadMbps;
        public int pingMs;
        public long startTime;
        public final WifiScanModels.ScanResultType resultType;

        public SpeedResultTask(WifiScanPanel owner, float downloadMbps, float uploadMbps, int pingMs, WifiScanModels.ScanResultType resultType, long startTime) {
            this.owner = owner;
            this.downloadMbps = downloadMbps;
            this.uploadMbps = uploadMbps;
            this.pingMs = pingMs;
            this.resultType = resultType;
            this.startTime = startTime;
        }

        @Override
        public void run() {
            try {
                if (this.owner != null) {
                    onSpeedTestResult(owner, downloadMbps, uploadMbps, pingMs, resultType, startTime);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                this.owner = null;
            }
        }
    }

    /**
     * Applies the statuses sent by postStatus.
     */
    public static class StatusUpdateTask implements Runnable {
        public WifiScanPanel owner;
        public long sessionId;
        public List<WifiScanModels.ScanStatus> statuses;

        public StatusUpdateTask(WifiScanPanel owner, long sessionId, WifiScanModels.ScanStatus[] statuses) {
            this.statuses = new ArrayList<>();
            this.owner = owner;
            this.statuses.addAll(Arrays.asList(statuses));
            this.sessionId = sessionId;
        }

        @Override
        public void run() {
            try {
                // The session is checked once before the loop, so SPEEDTESTFAILED then DEFAULT
                // both apply even though the first clears speedListener.
                if (owner != null && sessionId != -1 && owner.speedListener != null && owner.speedListener.startTime == sessionId) {
                    for (WifiScanModels.ScanStatus status : statuses) {
                        applyScanStatus(owner, status);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                owner = null;
                statuses = null;
            }
        }
    }

    /**
     * Scan callback from the shared status thread. Except for onCancel, each outcome posts one
     * task to the main looper and then drops owner.
     */
    public static class ScanCallback implements ScanController.ScanCallback {
        public WifiScanPanel owner;
        public long startTime;
        public long scanStartTime;

        public ScanCallback(WifiScanPanel owner) {
            this.owner = owner;
            // startTime is the session id ConnectTask checks; scanStartTime measures how long the
            // scan took.
            this.startTime = System.currentTimeMillis();
            this.scanStartTime = this.startTime;
        }

        @Override
        public void onCancel() {
            AppLogger.trace();
            this.owner = null;
        }

        @Override
        public void onNoNetwork() {
            AppLogger.trace();
            // With no network, the scan fails and the panel then returns to DEFAULT.
            new Handler(Looper.getMainLooper()).post(new StatusResetTask(owner, WifiScanModels.ScanStatus.SCANFAILED, WifiScanModels.ScanStatus.DEFAULT));
            this.owner = null;
        }

        @Override
        public void onFinish(ScanResult result) {
            AppLogger.trace();
            long now = System.currentTimeMillis();
            long futureScanTime = now - scanStartTime;
            // Keep the scan animation visible for at least 3 seconds
            futureScanTime = futureScanTime < 3000 ? 3000 - futureScanTime : 0;
            // For example, a scan done after 1 200 ms is delivered 1 800 ms later, while one
            // taking 4 000 ms is delivered at once.
            postResult(new ScanResultHolder(result, false, WifiScanModels.ScanResultType.SCAN), futureScanTime);
        }

        @Override
        public void onTimeout(ScanResult result) {
            AppLogger.trace();
            long now = System.currentTimeMillis();
            long futureScanTime = now - scanStartTime;
            // Stores elapsed seconds, e.g. 20 000 ms gives 20.
            owner.lastScanTime = futureScanTime / 1000L;
            // A timed-out scan is posted at once and marked autoConnect (the card's "timed out",
            // a "+" on the device count). A finished one waits out the minimum display time.
            postResult(new ScanResultHolder(result, true, WifiScanModels.ScanResultType.SCAN), 0);
        }

        /**
         * The ConnectTask holds the panel and this session id; clearing owner here keeps this
         * callback from holding the panel.
         */
        public final void postResult(ScanResultHolder holder, long delay) {
            new Handler(Looper.getMainLooper()).postDelayed(new ConnectTask(this.owner, holder, this.startTime), delay);
            this.owner = null;
        }
    }

    /**
     * Static forwarders to panel methods, used by the nested task and listener classes.
     */
    public static void applyScanStatus(WifiScanPanel panel, WifiScanModels.ScanStatus status) {
        panel.setScanStatus(status);
    }

    public static void applyTitleVisibility(WifiScanPanel panel, boolean visible) {
        panel.setTitleViewVisibility(visible);
    }

    public static void setSpeedFlagStatic(WifiScanPanel panel, boolean flag) {
        panel.updateSpeedTestFlag(flag);
    }

    /**
     * Used by NetworkReceiver; checkLocation is passed on as the forceCheck argument of
     * updateNetworkStatus.
     */
    public static boolean refreshNetworkState(WifiScanPanel panel, boolean checkLocation) {
        return panel.updateNetworkStatus(checkLocation);
    }

    public static void onSpeedTestResult(WifiScanPanel panel, float downSpeed, float upSpeed, int ping, WifiScanModels.ScanResultType resultType, long startTime) {
        panel.onSpeedTestResult(downSpeed, upSpeed, ping, resultType, startTime);
    }

}
