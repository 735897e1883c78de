/*
 * Drives a VPN connect page: it mirrors the connection status held by SpeedConfig, turns button
 * clicks or intents into connect or stop requests for ConnectionService, animates the circle's
 * gradient between two colour pairs, and fills a region drop-down. A connect request goes through
 * startConnectProfile, which either calls launchConnection at once or first shows the system VPN
 * permission screen, keeping its arguments in pendingParams until onPageActivityResult. Status
 * changes arrive through onStateChanged from any thread, are moved to the UI thread, update the
 * shared flags and end in updateStatus and refreshViews. Listeners and the EventBus registration
 * made in the constructor are removed in onDestroy.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import com.google.gson.Gson;
import de.greenrobot.event.EventBus;
import jp.velberia.security.vpn.accountplan.UserPlanService;
import unnamed.StatsManager.StatsHolder;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.VpnService;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.velberia.security.vpn.FreeVPNApplication;
import jp.velberia.security.vpn.cloud.model.OvpnRegionList;
import jp.velberia.security.vpn.ui.IconFontTextView;
import jp.velberia.security.vpn.ui.view.ConnectingInfoLayout;
import jp.velberia.security.vpn.ui.view.VPNLoadingView;
import jp.velberia.security.vpn.ui.view.WaveCircleView;
import jp.velberia.security.vpn.ui_new.ConnectResultActivity;
import jp.velberia.security.vpn.ui_new.MainActivity;
import jp.velberia.security.vpn.ui_new.view.DropDownView;
import jp.velberia.security.vpn.vpnservice.service.ConnectionService;

public class ConnectView extends BaseScanView implements View.OnClickListener, VpnStateListener, DropDownView.OnItemSelectListener {
    /**
     * Set by launchConnection and cleared at the end of updateStatus; while true, onClick and
     * setConnectState ignore requests, so a second tap cannot start another connect before a
     * status update arrives.
     */
    public volatile boolean startingConnect = false;
    /**
     * Set when the user asks to connect and cleared on a stop request or once status 7 is reached.
     */
    public volatile boolean hasLastConnectClick = false;
    public boolean isPaused = false;
    /**
     * Tracks whether loadingView's animation is running, so updateStatus starts it once and
     * hideLoading stops it once.
     */
    public boolean loadingShown = false;
    public DropDownView dropDown;
    public OvpnRegionList regionList;
    public boolean isFirstResume = true;
    public TextView connectButtonText, hintText;
    public IconFontTextView iconText;
    public VPNLoadingView loadingView;
    public ConnectingInfoLayout connectingInfo;
    public TextView planTextLeft, statusText, disconnectedText;
    public WaveCircleView waveCircle;
    public RelativeLayout gradientLayout;
    public GradientDrawable gradient;
    public ValueAnimator forwardAnimator, reverseAnimator;
    public int reconnectCount = 0;
    /**
     * Latest status from SpeedConfig; refreshViews, updateStatus and onClick all branch on it,
     * with 7 and the MiscUtils.isDisconnected statuses as the two settled cases.
     */
    public int connectStatus = 0;
    public int lastConnectStatus = 0;
    /**
     * Statuses seen since the last connect attempt; cleared by startConnectProfile and by statuses
     * 24 and 51.
     */
    public ArrayList<Integer> statusHistory = new ArrayList<>();
    public ArgbEvaluator argbEvaluator;
    /**
     * Set on the first status 18 of an attempt; while set, updateStatus shows connecting_again
     * instead of connecting.
     */
    public boolean pemCancel = false;
    /**
     * Holds startConnectProfile's arguments while the permission screen is open; null when no
     * request is waiting.
     */
    public ConnectParams pendingParams;
    /**
     * While true, the disconnected branch of updateStatus hides connectButtonText; the delayed
     * result-screen runnable sets it back to false.
     */
    public AtomicBoolean connectResultShown = new AtomicBoolean(false);
    /**
     * True while the gradient shows the default colours; each animator flips it on its last frame,
     * so each animation runs at most once per switch of state.
     */
    public boolean connectedPhase = true;
    /**
     * Field initialisers run after super(context), so getContext() is available here; the context
     * must be an Activity or construction fails with a ClassCastException.
     */
    public Activity activity = (Activity) getContext();
    public UserPlanService planManager;
    public ServerNode profile;
    public VpnManager vpnManager;

    /**
     * Order matters: dropDown must be found before the refresh event fills it, every view before
     * refreshViews runs, and gradientLayout and waveCircle before the ScreenSizeEvent resizes
     * them.
     */
    public ConnectView(final Context context) {
        super(context);
        inflate(getContext(), R.layout.view_connection, this);
        dropDown = findViewById(R.id.activity_manual_connect_list);
        dropDown.setDropDownListener(this);
        RegionsRefreshEvent networkFailedEvent = new RegionsRefreshEvent();
        networkFailedEvent.refresh = true;
        onEventMainThread(networkFailedEvent);
        loadingView = findViewById(R.id.connectButton_layout);
        connectingInfo = findViewById(R.id.ly_check_info);
        planTextLeft = findViewById(R.id.disconnectedstate_planinfo);
        statusText = findViewById(R.id.conenctedstate_info);
        statusText.setText(getContext().getString(R.string.Status_colon_, getContext().getString(R.string.connected_status)));
        disconnectedText = findViewById(R.id.disconnectedstate_info);
        waveCircle = findViewById(R.id.wave_circle_left);
        waveCircle.bringToFront();
        iconText = findViewById(R.id.power);
        connectButtonText = findViewById(R.id.power_state);
        hintText = findViewById(R.id.disconnectstate_hint);
        gradientLayout = findViewById(R.id.connectcircle_view);
        int[] connectedColors = new int[]{
                getContext().getResources().getColor(R.color.ov_default_gradient_line_start),
                getContext().getResources().getColor(R.color.ov_default_gradient_line_end)
        };
        gradient = new GradientDrawable(GradientDrawable.Orientation.TL_BR, connectedColors);
        gradient.setShape(GradientDrawable.OVAL);
        gradientLayout.setBackgroundDrawable(gradient);

        // Animates an int from 0 to 60 over one second; on frame cur the blend fraction is cur/60,
        // so at cur 30 each colour is halfway from the default pair to the disconnect_main pair.
        forwardAnimator = ValueAnimator.ofInt(0, 60);
        forwardAnimator.setDuration(1000);
        forwardAnimator.setRepeatCount(0);
        forwardAnimator.setRepeatMode(ValueAnimator.RESTART);
        forwardAnimator.addUpdateListener(valueAnimator -> {
            int cur = (int) valueAnimator.getAnimatedValue();
            if (cur == 0) {
                int[] connectedColors1 = new int[]{
                        getContext().getResources().getColor(R.color.ov_default_gradient_line_start),
                        getContext().getResources().getColor(R.color.ov_default_gradient_line_end)
                };
                gradient.setColors(connectedColors1);
                return;
            }
            // The last frame fixes the target colours exactly and clears connectedPhase, so
            // updateStatus will not start this animator again until reverseAnimator has run.
            if (cur == 60) {
                connectedPhase = false;
                int[] connectedColors1 = new int[]{
                        getContext().getResources().getColor(R.color.ov_disconnect_main_gradient_line_start),
                        getContext().getResources().getColor(R.color.ov_disconnect_main_gradient_line_end)
                };
                gradient.setColors(connectedColors1);
                return;
            }
            gradient.setColors(new int[]{(Integer) argbEvaluator.evaluate(1.0f * cur / 60, getContext().getResources().getColor(R.color.ov_default_gradient_line_start), getContext().getResources().getColor(R.color.ov_disconnect_main_gradient_line_start)),
                    (Integer) argbEvaluator.evaluate(1.0f * cur / 60, getContext().getResources().getColor(R.color.ov_default_gradient_line_end), getContext().getResources().getColor(R.color.ov_disconnect_main_gradient_line_end))});
        });

        // Mirror of forwardAnimator: blends from the disconnect_main pair back to the default pair
        // and sets connectedPhase again on its last frame.
        reverseAnimator = ValueAnimator.ofInt(0, 60);
        reverseAnimator.setDuration(1000);
        reverseAnimator.setRepeatCount(0);
        reverseAnimator.setRepeatMode(ValueAnimator.RESTART);
        reverseAnimator.addUpdateListener(valueAnimator -> {
            int cur = (int) valueAnimator.getAnimatedValue();
            if (cur == 0) {
                gradient.setColors(new int[]{getContext().getResources().getColor(R.color.ov_disconnect_main_gradient_line_start),
                        getContext().getResources().getColor(R.color.ov_disconnect_main_gradient_line_end)});
                return;
            }
            if (cur == 60) {
                connectedPhase = true;
                int[] connectedColors1 = new int[]{
                        getContext().getResources().getColor(R.color.ov_default_gradient_line_start),
                        getContext().getResources().getColor(R.color.ov_default_gradient_line_end)
                };
                gradient.setColors(connectedColors1);
                return;
            }
            gradient.setColors(new int[]{(Integer) argbEvaluator.evaluate(1.0f * cur / 60, getContext().getResources().getColor(R.color.ov_disconnect_main_gradient_line_start), getContext().getResources().getColor(R.color.ov_default_gradient_line_start)),
                    (Integer) argbEvaluator.evaluate(1.0f * cur / 60, getContext().getResources().getColor(R.color.ov_disconnect_main_gradient_line_end), getContext().getResources().getColor(R.color.ov_default_gradient_line_end))});
        });
        // Assigned after the listeners are built; they read the field only when frames run, which
        // happens after construction.
        argbEvaluator = new ArgbEvaluator();
        loadingView.setOnClickListener(this);
        planManager = UserPlanService.getInstance();
        profile = RegionManager.INSTANCE.loadBestRegionFromPrefs();
        connectStatus = SpeedConfig.getInstance().getStatus();
        refreshViews();
        reloadProfile();
        SpeedConfig.getInstance().addListener(this);
        UserPlanService.getInstance().addListener(this);
        // With registerSticky, EventBus can deliver the latest sticky events, such as a
        // ServerNode, as soon as this view registers.
        EventBus.getDefault().registerSticky(this, 0);
        // Sizes the circle once at start-up with the same logic used for later ScreenSizeEvents.
        onEventMainThread(new ScreenSizeEvent(RemoteConfigManager.isAnyFlagEnabled()));
        vpnManager = VpnManager.getInstance();
    }

    /**
     * Only a MainActivity host has tabs to lock; any other context is left alone.
     */
    private void setPagerEnable(final boolean enable) {
        final Context context = getContext();
        if (context instanceof MainActivity) {
            ((MainActivity) context).setPagingAndTabsEnabled(enable);
        }
    }

    @Override
    public void handleIntent(final Intent message) {
        AppLogger.e();
        setConnectState(message.getBooleanExtra("connect", false), message.getBooleanExtra("disconnect", false));
    }

    @Override
    public void onDestroy() {
        AppLogger.e();
        SpeedConfig.getInstance().removeListener(this);
        UserPlanService.getInstance().removeListener(this);
        StatsHolder.Companion.getInstance().setConnecting(false);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        AppLogger.e();
    }

    @Override
    public void onResume() {
        connectStatus = SpeedConfig.getInstance().getStatus();
        AppLogger.e();
        isPaused = false;
        // Only the first resume seeds connectingInfo with the stored status; later resumes rely on
        // onStateChanged having fed it.
        if (isFirstResume) {
            final int status = connectStatus;
            connectingInfo.applyState(status);
        }
        refreshViews();
        updateStatus(isFirstResume);
        isFirstResume = false;
    }

    @Override
    public void onPause() {
        AppLogger.e();
        isPaused = true;
    }

    @Override
    public void onPageShown() {
        connectStatus = SpeedConfig.getInstance().getStatus();
        AppLogger.e();
        waveCircle.start();
    }

    @Override
    public void onPageHidden() {
        waveCircle.stop();
    }

    /**
     * Sends the intent built by buildDisconnectIntent; used both to stop an established connection
     * and to cancel one in progress.
     */
    public final void startConnectService() {
        activity.startService(ConnectionService.buildDisconnectIntent(getContext(), 1, true));
    }

    @Override
    public void onClick(final View view) {
        AppLogger.e();
        if ((view.getId() == R.id.connectButton_layout) && !startingConnect && profile != null) {
            // Status 7 asks for confirmation first; the dialog's OK runs the same stop sequence as
            // the cancel path below.
            if (connectStatus == 7) {
                final DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        hasLastConnectClick = false;
                        startConnectService();
                        StatsHolder.Companion.getInstance().setConnecting(false);
                    }
                };
                if (RemoteConfigManager.isAnyFlagEnabled()) {
                    dialogHelper.showMessageDialog(getContext().getString(R.string.dialog_title_disconnect_sure), okListener);
                } else {
                    dialogHelper.dismissAlert();
                    final AlertDialog.Builder builder = new AlertDialog.Builder(dialogHelper.activity);
                    ContentLoader.load(3, dialogHelper.activity, new DialogContentCallback(dialogHelper, builder));
                    builder.setPositiveButton(2131820634, okListener);
                    builder.setNegativeButton(android.R.string.cancel, null);
                    dialogHelper.alertDialog = builder.create();
                    dialogHelper.alertDialog.show();
                }
            } else {
                // Statuses treated as startable: every disconnected status plus 20 and 53.
                if (MiscUtils.isDisconnected(connectStatus) || connectStatus == 20 || connectStatus == 53) {
                    // Connects only if getUserPackages is non-zero or a remote flag is on;
                    // otherwise it shows the no-internet message instead.
                    if (RemoteConfigManager.getUserPackages() != 0 || RemoteConfigManager.isAnyFlagEnabled()) {
                        hasLastConnectClick = true;
                        // Fixed values 1 and 1 become the retry and mode arguments; the profile's
                        // bucket and cost fill the last two.
                        startConnectProfile(1, 1, profile.getBucket(), profile.getCost());
                        UserPullBackManager.getInstance().checkPullBack();
                    } else {
                        dialogHelper.showMessage(R.string.no_internet_plz_turn_on_wifi);
                    }
                    return;
                }
                // Any other status means an attempt is in progress, so the tap cancels it and
                // resets the retry marker.
                hasLastConnectClick = false;
                pemCancel = false;
                startConnectService();
                StatsHolder.Companion.getInstance().setConnecting(false);
            }
        }
    }

    public void onEventMainThread(final ServerNode serverProfile) {
        profile = serverProfile;
    }

    /**
     * Idempotent: repeated calls after the first do nothing until updateStatus starts the loader
     * again.
     */
    public final void hideLoading() {
        if (!loadingShown) {
            return;
        }
        loadingShown = false;
        loadingView.stop();
    }

    /**
     * Three layouts: status 7 shows the plan and status lines, a disconnected status shows the
     * disconnected hint, and every other status shows only connectingInfo; region choice is
     * allowed only when disconnected.
     */
    public final void refreshViews() {
        final int connectStatus = this.connectStatus;
        if (connectStatus == 7) {
            connectingInfo.setVisibility(View.GONE);
            iconText.setVisibility(View.VISIBLE);
            iconText.setText(R.string.icon_Connected);
            planTextLeft.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.VISIBLE);
            disconnectedText.setVisibility(View.GONE);
            dropDown.setEnabled(false);
        } else if (MiscUtils.isDisconnected(connectStatus)) {
            connectingInfo.setVisibility(View.GONE);
            iconText.setVisibility(View.VISIBLE);
            iconText.setText(R.string.icon_fontBack);
            planTextLeft.setVisibility(View.GONE);
            statusText.setVisibility(View.GONE);
            disconnectedText.setVisibility(View.VISIBLE);
            dropDown.setEnabled(true);
        } else {
            connectingInfo.setVisibility(View.VISIBLE);
            iconText.setVisibility(View.GONE);
            planTextLeft.setVisibility(View.GONE);
            statusText.setVisibility(View.GONE);
            disconnectedText.setVisibility(View.GONE);
            dropDown.setEnabled(false);
        }
    }

    /**
     * Always takes the region from stored preferences, so a profile delivered by an event is
     * replaced on the next reload.
     */
    public final void reloadProfile() {
        profile = RegionManager.INSTANCE.loadBestRegionFromPrefs();
    }

    @Override
    public void onPlanChanged() {
        AppLogger.e();
        // Listener callbacks may come off the UI thread; the reload is posted to it so profile
        // changes there too.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                reloadProfile();
            }

        });
    }

    @Override
    public void onRegionsChanged() {
        AppLogger.e();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                reloadProfile();
            }

        });
    }

    /**
     * Makes the circle square from the screen width: with a 1080-pixel width it is 1080*3/5 = 648
     * with a flag on, else 1080/2 = 540; multiplying before dividing keeps the integer result
     * exact.
     */
    public void onEventMainThread(final ScreenSizeEvent screenSizeEvent) {
        final ViewGroup.LayoutParams params = gradientLayout.getLayoutParams();
        if (RemoteConfigManager.isAnyFlagEnabled()) {
            params.width = params.height = DisplayUtils.getScreenWidth() * 3 / 5;
        } else {
            params.width = params.height = DisplayUtils.getScreenWidth() / 2;
        }
        gradientLayout.setLayoutParams(params);
        waveCircle.refresh();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public boolean onPageActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == 5001) {
            AppLogger.e();
            // Minus one is Activity.RESULT_OK; launchConnection then reads profile as it stands
            // now, not as it was when the permission screen opened.
            if (resultCode == -1) {
                if (pendingParams != null) {
                    launchConnection(pendingParams.requestCode, pendingParams.mode, pendingParams.planType, pendingParams.discountScore);
                    ConnectionServiceProxy.getInstance().report(24, "");
                    return true;
                }
                StatsHolder.Companion.getInstance().setConnecting(false);
            } else {
                EventTracker.getInstance().track(23);
                ConnectionServiceProxy.getInstance().report(100, "permission dialog cancel");
                ConnectionServiceProxy.getInstance().report(17, "");
                StatsHolder.Companion.getInstance().setConnecting(false);
            }
        }
        return true;
    }

    @Override
    public void onRefresh() {
    }

    /**
     * Status 7 stores the server address and resets the pull-back check; status 8 with isStart
     * records the stop time and, 1200 ms later, opens the result screen and starts the usage
     * thread.
     */
    public void onEventMainThread(final StatusChangeEvent statusChange) {
        final int newStatus = statusChange.eventType;
        AppLogger.e();
        new Gson().toJson(statusChange);
        if (newStatus == 7) {
            VpnPrefs.getInstance().putString("vpn_server_virtual_ip", statusChange.server);
            UserPullBackManager.getInstance().resetState();
            UserPullBackManager.getInstance().checkPullBack();
            if (!RemoteConfigManager.isAnyFlagEnabled()) {
            }
        } else if (newStatus == 8) {
            if (statusChange.isStart) {
                VpnPrefs.getInstance().putLong("user_disconnect_time", System.currentTimeMillis());
                VpnPrefs.getInstance().putBoolean("can_show_auto_connect_interval_notification", true);
                this.postDelayed(new Runnable() {
                    public void run() {
                        final Intent intent = new Intent(activity, ConnectResultActivity.class);
                        intent.putExtra("str_result", ConnectResultFormatter.format(statusChange));
                        activity.startActivity(intent);
                        new ConnectTimerThread(ConnectView.this, statusChange.startTime, statusChange.connectTime).start();
                        connectResultShown.set(false);
                    }
                }, 1200L);
            }
        }
    }

    @Override
    public void onItemSelected(final int regionIndex) {
        final RegionManager regionManager = RegionManager.INSTANCE;
        regionManager.saveCurrentRegion(regionManager.getRegionById(regionList.getRegion().get(regionIndex).getId()));
        profile = RegionManager.INSTANCE.loadBestRegionFromPrefs();
    }

    /**
     * Intent-driven twin of onClick with no confirmation dialog; the context must be a
     * MainActivity, and the tab is shown even when a pending launch makes the call return early.
     */
    public void setConnectState(final boolean connect, final boolean disconnect) {
        AppLogger.e();
        MainActivity mainActivity = (MainActivity) getContext();
        mainActivity.showConnectTab();
        if (startingConnect) {
            return;
        }
        // Connect wins if both flags are set and the status is startable; disconnect acts only at
        // status 7, so a request that fits neither state is dropped.
        if (connect && profile != null && (MiscUtils.isDisconnected(connectStatus) || connectStatus == 20 || connectStatus == 53)) {
            hasLastConnectClick = true;
            startConnectProfile(1, 1, profile.getBucket(), profile.getCost());
            UserPullBackManager.getInstance().checkPullBack();
            return;
        }
        if (disconnect && connectStatus == 7) {
            hasLastConnectClick = false;
            startConnectService();
            StatsHolder.Companion.getInstance().setConnecting(false);
        }
    }

    /**
     * Builds the drop-down from the stored region list and preselects the entry whose id equals
     * the saved profile's label.
     */
    public void onEventMainThread(final RegionsRefreshEvent event) {
        // Accept only refresh events
        if (!event.refresh) {
            return;
        }

        regionList = VpnPrefs.getInstance().getRegionList();
        // Cannot perform refresh if no data yet
        if (regionList == null) {
            return;
        }
        // Defaults to the first entry; if several ids match, the last match wins, for example
        // matches at 1 and 4 select 4.
        int tempSelect = 0;
        final ServerNode currProfile = RegionManager.INSTANCE.loadBestRegionFromPrefs();
        final ArrayList<String> region = new ArrayList<>();
        for (int i = 0; i != regionList.getRegion().size(); ++i) {
            region.add(regionList.getRegion().get(i).getName());
            if (currProfile != null && currProfile.label.equals(regionList.getRegion().get(i).getId())) {
                tempSelect = i;
            }
        }
        dropDown.setItems(region, tempSelect);
    }

    /**
     * isResume only reaches the empty check in the disconnected branch; the paused early return
     * also leaves startingConnect set until a later call.
     */
    public final void updateStatus(final boolean isResume) {
        AppLogger.e();

        if (connectStatus == 7 && lastConnectStatus != 7) {
            final int currPlanType = planManager.getLevel();
            final int connectedPlanType = SpeedConfig.getInstance().isPaidConnection() ? 1 : 0;
        }

        if (isPaused) {
            return;
        }
        refreshViews();
        // Status 7 stops the loader and starts forwardAnimator only if the gradient still shows
        // the default phase.
        if (connectStatus == 7) {
            final String connectText = getResources().getString(R.string.connect_text);
            final String selectCity = getResources().getString(R.string.bm2);
            connectButtonText.setText(connectText);
            hintText.setText(selectCity);
            hideLoading();
            StatsHolder.Companion.getInstance().setConnecting(false);
            if (connectedPhase) {
                forwardAnimator.start();
                waveCircle.setIsConnected(true);
            }
        } else if (MiscUtils.isDisconnected(connectStatus)) {
            if (hasLastConnectClick && isResume) {
            }
            final String text = getResources().getString(R.string.disconnect_text);
            connectButtonText.setText(text);
            hintText.setVisibility(View.GONE);
            if (connectResultShown.get()) {
                connectButtonText.setVisibility(View.INVISIBLE);
            } else {
                connectButtonText.setVisibility(View.VISIBLE);
            }
            hideLoading();
            connectingInfo.reset();
            StatsHolder.Companion.getInstance().setConnecting(false);
            // Starts reverseAnimator only after forwardAnimator has finished and cleared
            // connectedPhase.
            if (!connectedPhase) {
                reverseAnimator.start();
                waveCircle.setIsConnected(false);
            }
        } else {
            String status = getResources().getString(R.string.connecting);
            // Status 18 or a set pemCancel switches the text to connecting_again.
            if (connectStatus == 18 || pemCancel) {
                status = getResources().getString(R.string.connecting_again);
            }
            connectButtonText.setText(status);
            String cancel = getResources().getString(R.string.bm1);
            hintText.setText(cancel);
            hintText.setTextColor(getContext().getResources().getColor(R.color.ov_cancel_gray));
            hintText.setVisibility(View.VISIBLE);
            if (MiscUtils.isDisconnected(connectStatus)) {
                connectingInfo.setVisibility(View.GONE);
            }
            if (!loadingShown) {
                loadingShown = true;
                loadingView.setReverse(true).setArcColor(ContextCompat.getColor(FreeVPNApplication.instance, R.color.ov_orange)).setTrackColor(getContext().getResources().getColor(R.color.ov_cancel_gray)).setTrackAlpha(77).start();
            }
            StatsHolder.Companion.getInstance().setConnecting(true);
        }

        // Without a network, the connect text and loader are reset whatever branch ran above.
        if (!DeviceClassifier.isNetworkAvailable(getContext())) {
            hasLastConnectClick = false;
            pemCancel = false;
            String connect = getResources().getString(R.string.disconnect_text);
            connectButtonText.setText(connect);
            hideLoading();
            StatsHolder.Companion.getInstance().setConnecting(false);
        }
        // Any status update ends the pending launch, re-enabling taps.
        startingConnect = false;
    }

    /**
     * Parameter names are passed on positionally: retryCount, totalRegionSizeVPNGATE,
     * ovpnRegionSize and discountScore go to launchConnection as reason, mode, mainTabPositionDC
     * and Max, and into pendingParams as requestCode, mode, planType and discountScore.
     */
    public final void startConnectProfile(int retryCount, final int totalRegionSizeVPNGATE, final int ovpnRegionSize, final int discountScore) {
        statusHistory.clear();
        AppLogger.e();
        if (profile == null) {
            return;
        }
        // A profile without a label cannot be sent to the service, so the request stops before
        // touching the connecting flag.
        if (TextUtils.isEmpty(profile.label)) {
            return;
        }
        StatsHolder.Companion.getInstance().setConnecting(true);
        pendingParams = null;
        Intent intent = null;
        try {
            // VpnService.prepare returns null once the user has granted VPN permission, and an
            // intent for the system consent screen otherwise.
            intent = VpnService.prepare(activity);
            AppLogger.e();
        } catch (Exception e) {
            ConnectionServiceProxy.getInstance().report(100, "prepare vpnservice intent exception");
            AppLogger.e();
            StatsHolder.Companion.getInstance().setConnecting(false);
            return;
        }
        // The permission path only opens the screen; the connection starts later from
        // onPageActivityResult with the saved pendingParams.
        if (intent != null) {
            ConnectionServiceProxy.getInstance().report(15, "");
            try {
                pendingParams = new ConnectParams();
                pendingParams.requestCode = retryCount;
                pendingParams.mode = totalRegionSizeVPNGATE;
                pendingParams.discountScore = discountScore;
                pendingParams.planType = ovpnRegionSize;
                activity.startActivityForResult(intent, 5001);
            } catch (Exception e) {
                ConnectionServiceProxy.getInstance().report(100, "no vpn support image");
                ConnectionServiceProxy.getInstance().report(57, "");
                ConnectionServiceProxy.getInstance().report(23, "");
                pendingParams = null;
            }
        } else {
            AppLogger.e();
            launchConnection(retryCount, totalRegionSizeVPNGATE, ovpnRegionSize, discountScore);
        }
        // Cleared on every path that reaches here, including right after a direct launch; later
        // status updates set it again while connecting.
        StatsHolder.Companion.getInstance().setConnecting(false);
    }

    public final void launchConnection(final int reason, final int mode, final int mainTabPositionDC, final int Max) {
        // Locks tab paging while connecting; checkIfShouldDisablePageSwipe unlocks it once a
        // status is 7 or disconnected.
        pemCancel = false;
        startingConnect = true;
        setPagerEnable(false);
        activity.startService(ConnectionService.buildConnectIntent(FreeVPNApplication.instance, profile.label, planManager.getLevel(), reason, mode, mainTabPositionDC, Max));
    }

    @Override
    public void onStateChanged(int newStatus, int oldStatus, String disconnectReason) {
        AppLogger.e();
        final int newStatusToUse = newStatus;
        final int oldStatusToUse = oldStatus;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                lastConnectStatus = oldStatusToUse;
                boolean shouldDevUpdateState = true;
                connectStatus = newStatusToUse;
                if (newStatusToUse != 24 && newStatusToUse != 51) {
                    statusHistory.add(newStatusToUse);
                } else {
                    statusHistory.clear();
                }
                if (newStatusToUse == 51) {
                    connectingInfo.clear();
                }
                connectingInfo.updateState(newStatusToUse);
                // Only the transition into 7 resets the attempt flags, so a repeated 7 leaves them
                // as they are.
                if (connectStatus == 7 && oldStatusToUse != 7) {
                    if (VpnPrefs.getInstance().getBoolean("FIRST_CONNECTED", true)) {
                        VpnPrefs.getInstance().putBoolean("FIRST_CONNECTED", false);
                    }
                    hasLastConnectClick = false;
                    pemCancel = false;
                    StatsHolder.Companion.getInstance().setConnecting(false);

                } else if (MiscUtils.isDisconnected(connectStatus)) {
                    pemCancel = false;
                    if (connectStatus == 61) {
                        dialogHelper.showTitledDialog(dialogHelper.activity.getString(R.string.connection_failed), dialogHelper.activity.getString(R.string.delay_timeout), null);
                    }
                    StatsHolder.Companion.getInstance().setConnecting(false);
                } else if (connectStatus == 56) {
                    pemCancel = false;
                    hasLastConnectClick = false;
                    shouldDevUpdateState = false;
                    StatsHolder.Companion.getInstance().setConnecting(false);
                } else if (connectStatus == 18) {
                    if (pemCancel == false) {
                        reconnectCount = 1;
                        pemCancel = true;
                    } else {
                        reconnectCount++;
                    }
                }
                checkIfShouldDisablePageSwipe();
                if (shouldDevUpdateState) {
                    updateStatus(true);
                }
            }
        });
    }

    private void checkIfShouldDisablePageSwipe() {
        AppLogger.e();
        setPagerEnable(connectStatus == 7 || MiscUtils.isDisconnected(connectStatus));
    }

    /**
     * Carries startConnectProfile's arguments across the permission screen round trip.
     */
    public static class ConnectParams {
        public int requestCode;
        public int mode;
        public int planType;
        public int discountScore;
    }


    /**
     * Holds the view weakly so the background thread does not keep a destroyed page alive; if the
     * view is gone, nothing is updated.
     */
    public static class ConnectTimerThread extends Thread {
        public WeakReference<ConnectView> viewRef;
        public long startTime;
        public long duration;

        public ConnectTimerThread(final ConnectView connectView, final long startTimestamp, final long duration) {
            viewRef = new WeakReference<>(connectView);
            startTime = startTimestamp;
            this.duration = duration;
        }

        @Override
        public void run() {
            final ConnectView view = viewRef.get();
            if (view != null) {
                // Passes the end time, start plus length: a start of 1000 and duration of 500 give
                // 1500.
                view.vpnManager.updateUsage(startTime + duration);
            }
        }
    }
}
