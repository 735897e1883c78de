/*
 * Runs an on-screen overlay that starts a VPN connection on its own when a listed app comes to the
 * foreground, and removes the overlay once the connection settles. dispatchConnectionState moves
 * to the main thread and calls tryAutoConnect. That method checks usage access, the bypass list,
 * the easy-connect setting, the allowed-app list and a cooldown since the user's last disconnect.
 * It then builds an OverlayWindowManager with bubble or progress views, starts the connect service
 * and registers the home-key receiver. Connection results arrive through the callback registered
 * in the constructor, are posted to the main thread and update the ConnectState field. A non-null
 * overlayManager marks an active overlay, and most handlers do nothing without one.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.velberia.security.vpn.FreeVPNApplication;
import jp.velberia.security.vpn.util.autoconnect.ConnectBackground;
import jp.velberia.security.vpn.util.autoconnect.ConnectBubble;
import jp.velberia.security.vpn.util.autoconnect.ConnectStatusBubble;
import jp.velberia.security.vpn.util.autoconnect.ConnectStatusProgress;
import jp.velberia.security.vpn.vpnservice.service.ConnectionInfoManager;
import jp.velberia.security.vpn.vpnservice.service.ConnectionService;

public class ConnectOverlayController
        implements OverlayCallback, ConnectBubble.ActionCallback, BubbleActionListener, StatusCallback {

    /**
     * Factory whose create() builds the controller; getInstance obtains it through get().
     */
    public static LazyValue<ConnectOverlayController> factory =
            new LazyValue<ConnectOverlayController>() {
                @Override
                public ConnectOverlayController create() {
                    return new ConnectOverlayController();
                }
            };

    /**
     * Overlay phase; the CONNECTING value also lets the connecting notification be posted only on
     * the first intermediate state.
     */
    public ConnectState state;
    /**
     * Chooses bubble views over the plain progress view; the constructor sets it to false.
     */
    public boolean useBubbles;
    /**
     * The home-key receiver acts only while this is true; showStatusProgress clears it and
     * building a progress overlay sets it again.
     */
    public boolean overlayEnabled;
    /**
     * Non-null only while an overlay is active; removeOverlay nulls it together with every view
     * field below.
     */
    public OverlayWindowManager overlayManager = null;
    public ConnectStatusProgress statusProgress = null;
    public ConnectBubble connectBubble = null;
    public BubbleFadeAnimator fadeAnimator;
    public ConnectBackground backgroundView = null;
    public ConnectStatusBubble statusBubble = null;
    /**
     * Registered in tryAutoConnect after the connect service starts and unregistered in
     * removeOverlay.
     */
    public BroadcastReceiver homeKeyReceiver;
    public Handler mainHandler;

    public static ConnectOverlayController getInstance() {
        return factory.get();
    }

    /**
     * Registering with ConnectionInfoManager here is how onError receives every connection result
     * for the controller's lifetime.
     */
    public ConnectOverlayController() {
        state = ConnectState.NONE;
        useBubbles = false;
        overlayEnabled = true;
        // Stops a connection that is still in progress when the user presses the Home key.
        homeKeyReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context,Intent intent) {
                if (intent != null &&
                        ConnectOverlayController.this.overlayEnabled &&
                        ConnectOverlayController.this.overlayManager != null){
                    String action = intent.getAction();
                    // Only a CLOSE_SYSTEM_DIALOGS broadcast whose reason extra is "homekey" leads
                    // to a disconnect; other reasons fall through.
                    if (action != null
                            && action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                        String reason = intent.getStringExtra("reason");
                        if ("homekey".equals(reason)) {
                            int state = ConnectionInfoManager.getInstance().getState();
                            // State 7 is the code onConnectionStateChanged treats as connected;
                            // that state and terminal states are left alone, so only a connection
                            // still in progress is stopped.
                            if (7 != state &&
                                    !MiscUtils.isTerminalCode(state)) {
                                Intent service
                                        = ConnectionService.buildDisconnectIntent(
                                                FreeVPNApplication.instance,
                                                24,
                                                true);
                                FreeVPNApplication.instance.startService(service);
                                ToastCompat.makeText(
                                        FreeVPNApplication.instance,
                                        R.string.connect_disconnected_after_quit,
                                        Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
            }
        };
        // Used to post work onto the main thread when callers arrive on another thread.
        mainHandler = new Handler(Looper.getMainLooper());

        ConnectionInfoManager.getInstance().addCallback(this);
    }

    /**
     * Drives a 700 ms animation whose animated int runs 0 to 700, so the value tracks elapsed
     * milliseconds; it fades the bubble and background, then releases the overlay for removal.
     */
    public static class BubbleFadeAnimator implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
        public ValueAnimator animator = null;
        public ConnectOverlayController owner = null;

        public BubbleFadeAnimator(ConnectOverlayController controller) {
            owner = controller;
            animator = ValueAnimator.ofInt(new int []{0, 700});
            animator.setDuration(700);
            animator.addListener(this);
            animator.addUpdateListener(this);
        }

        /**
         * Runs on both end and cancel. Unpausing comes first because removeOverlay skips a paused
         * manager; updateOverlay is posted so removal happens after the animator callbacks return.
         */
        public final void onFadeFinished() {
            animator = null;
            if (owner.overlayManager != null) {
                owner.overlayManager.setPaused(false);
                owner.connectBubble.setVisibility(View.GONE);
            }
            owner.fadeAnimator = null;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    owner.updateOverlay();
                }
            });
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            onFadeFinished();
        }

        @Override
        public void onAnimationStart(Animator animation) {}

        @Override
        public void onAnimationCancel(Animator animation) {
            onFadeFinished();
        }

        @Override
        public void onAnimationRepeat(Animator animation) {}

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int value = (Integer) animation.getAnimatedValue();
            // Fade out during the last 200 ms of the animation.
            if (value >= 500) {
                // At value 500 alpha is 1.0, at 600 it is (700 - 600) / 200 = 0.5, and at 700 it
                // reaches 0.
                float alpha = (float)(700 - value) / 200;
                // Skips view updates once the overlay has already been torn down.
                if (owner.overlayManager != null) {
                    owner.connectBubble.setAlpha(alpha);
                    owner.backgroundView.setAlpha(alpha);
                }
            }
        }
    }

    /**
     * Despite its name, it removes the overlay, posting the call to the main looper when invoked
     * from another thread, because views must be changed on the UI thread.
     */
    public final void updateOverlay() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ConnectOverlayController.this.removeOverlay();
                }
            });
        } else {
            removeOverlay();
        }
    }

    public final void removeOverlay() {
        // A paused manager keeps the overlay alive; callers that want removal unpause it first, as
        // onBubbleClosed and onFadeFinished do.
        if (overlayManager != null && !overlayManager.isPaused()) {
            overlayManager.clear();
            overlayManager = null;
            // unregisterReceiver throws when the receiver is not registered, for example if
            // registration failed in tryAutoConnect; that exception is swallowed.
            try {
                FreeVPNApplication.instance.getApplicationContext().unregisterReceiver(homeKeyReceiver);
            } catch (Exception e) {
            }
            statusProgress = null;
            connectBubble = null;
            statusBubble = null;
            backgroundView = null;
            // Runs after teardown so the connection notification is cancelled when preferences
            // call for it.
            notifyVpnStatus();
        }
    }

    @Override
    public void onComplete() {
    }

    /**
     * Connection results, including success (code 7), reach the controller here and are routed by
     * result code.
     */
    @Override
    public void onError(int resultCode, int mainError, String hint) {
        postConnectionState(resultCode);
    }

    public final void postConnectionState(int connectionState) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ConnectOverlayController.this.onConnectionStateChanged(connectionState);
                }
            });
        } else {
            onConnectionStateChanged(connectionState);
        }
    }

    /**
     * Cancels notification 1005 in two cases: when connected with the connection notification
     * turned off, or when in a terminal state with easy connect disabled. Every other state leaves
     * the notification in place.
     */
    public final void notifyVpnStatus() {
        int state = ConnectionInfoManager.getInstance().getState();
        if (7 == state) {
            if (!VpnPrefs.getInstance().isConnectionNotiOn()) {
                NotificationHelper.getInstance().cancelNotification(1005);
            }
        } else if (MiscUtils.isTerminalCode(state) &&
                !VpnPrefs.getInstance().isEasyConnectEnabled()) {
            NotificationHelper.getInstance().cancelNotification(1005);
        }
    }

    public boolean isOverlayEnabled() {
        return overlayEnabled;
    }

    /**
     * Does nothing without an active overlay. Code 7 counts as connected, terminal codes as idle,
     * and every other code as connecting.
     */
    public final void onConnectionStateChanged(int connectionState) {
        if (overlayManager != null) {
            if (7 == connectionState) {
                state = ConnectState.CONNECTED;
                // In bubble mode, a visible background gets the finished text switched in and is
                // closed; otherwise the finished status is shown on the bubble itself.
                if (useBubbles) {
                    connectBubble.stopLoading();
                    if (backgroundView.getVisibility() == View.VISIBLE) {
                        statusBubble.switchStatus(R.string.connect_bubble_finished);
                        backgroundView.close();
                    } else {
                        statusBubble.showStatus(R.string.connect_bubble_finished);
                        connectBubble.showFinished();
                    }
                } else {
                    // Progress mode has nothing to show on success, so the progress view is hidden
                    // and the overlay removed at once.
                    statusProgress.hideProgress();
                    statusProgress.setVisibility(View.GONE);
                    updateOverlay();
                }
                notifyVpnStatus();
            } else if (MiscUtils.isTerminalCode(connectionState)) {
                state = ConnectState.IDLE;
                updateOverlay();
            } else {
                // Repeated intermediate codes keep the state at CONNECTING, so the notification is
                // posted only on the first one.
                if (state != ConnectState.CONNECTING) {
                    NotificationHelper.NotificationInfo ni = new NotificationHelper.NotificationInfo();
                    ni.shouldReport = true;
                    ni.state = connectionState;
                    ni.vpnStatus = RegionManager.INSTANCE.loadBestRegionFromPrefs();
                    NotificationHelper.getInstance().showNotification(ni, 1005);
                }
                state = ConnectState.CONNECTING;
            }
        }
    }

    /**
     * Acts only on the current bubble in bubble mode; it unpauses before updateOverlay so
     * removeOverlay goes ahead.
     */
    @Override
    public void onBubbleClosed(ConnectBubble bubble) {
        if (overlayManager != null && connectBubble == bubble && useBubbles) {
            overlayManager.setPaused(false);
            updateOverlay();
        }
    }

    @Override
    public void onBubbleDragged(View statusBubble, View downBtn) {
        if (overlayManager != null) {
            if (useBubbles) {
                backgroundView.setTargetActive(downBtn, false);
            }
        }
    }

    /**
     * Reached when tryAutoConnect finds a connection neither connected nor terminal, so one is
     * already underway. If the state has since settled, the overlay is removed instead; otherwise
     * progress is shown and the home-key receiver is switched off.
     */
    public void showStatusProgress() {
        if (overlayManager != null) {
            int state = ConnectionInfoManager.getInstance().getState();
            if (7 == state) {
                updateOverlay();
            } else if (MiscUtils.isTerminalCode(state)) {
                updateOverlay();
            } else {
                statusProgress.setVisibility(View.VISIBLE);
                statusProgress.showProgress();
                overlayEnabled = false;
            }
        }
    }

    /**
     * Checks run in order, and any failing check returns without creating an overlay.
     */
    public final void tryAutoConnect(String packageName) {
        // With no stored disconnect time the default is 0, so the interval is huge and the
        // cooldown never blocks.
        long lastDisconnectTime = VpnPrefs.getInstance().getLong("user_disconnect_time", 0);
        // The cooldown limit is in seconds, defaulting to 60, while the interval is in
        // milliseconds.
        long limitIntervalSeconds = RemoteConfigManager.getIntPref("cloud_auto_connect_interval", 60);
        long interval = System.currentTimeMillis() - lastDisconnectTime;
        if (!UsageStatsPermission.hasRecentUsageAccess()) {
            return;
        }
        ServerNode vpnNode;
        int state = ConnectionInfoManager.getInstance().getState();
        // Apps on the bypass list (other than this app's own package) are never auto-connected.
        // While connected, they get a hint toast instead.
        if (VpnPrefs.getInstance().getBoolean("bypass_vpn_switch", false) &&
                !"jp.velberia.security.vpn".equals(packageName) &&
                ((NameListWrapper) NameListWrapper.FACTORY.get(ByPassVPNSettingRepo.create())).getPrimaryList().contains(packageName)) {
            if (7 == state) {
                long time = VpnPrefs.getInstance().getBypassVpnHintTime(packageName);
                // A stored time of 0 means the hint was never shown; isToday limits it to once per
                // calendar day per package.
                if (time == 0 || !DateUtils.isToday(time)) {
                    VpnPrefs.getInstance().setBypassVpnHintTime(packageName);
                    String hint = FreeVPNApplication.instance.getString(R.string.hint_app_already_vpn_free, MiscUtils.getAppLabel(packageName));
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        ToastCompat.makeText(FreeVPNApplication.instance,
                                hint, Toast.LENGTH_LONG).show();
                    } else {
                        new Handler(Looper.getMainLooper()).post(new ToastTask(this, hint));
                    }
                }
            }
            return;
        } else if (7 == state) {
            return;
        } else if (!VpnPrefs.getInstance().isEasyConnectEnabled()) {
            return;
        }
        // A new connection starts only from a terminal state; any other state means one is in
        // progress, so only progress is shown.
        if (MiscUtils.isTerminalCode(state)) {
            // An existing overlay means an auto-connect is already running, which prevents
            // stacking a second one.
            if (overlayManager != null) {
                return;
            }
            List<String> array = new ArrayList<String>();
            // The list is comma-separated. Null means nothing was ever saved, so the default
            // resource list is used, while an empty value lets no app qualify.
            String val = VpnPrefs.getInstance().getStringValue("auto_conn_enabled_list");
            if (val == null) {
                // nothing stored yet: the app's default list
                val = TextUtils.join(",", FreeVPNApplication.instance.getResources().getStringArray(R.array.auto_conn_default_list));
            }
            if (TextUtils.isEmpty(val)) {
                val = "";
            }
            val = val.trim();
            if (!val.isEmpty()) {
                Set<String> items;
                try {
                    // Splitting happens on commas only, and only the whole string is trimmed; the
                    // set drops duplicate entries.
                    items = new HashSet<String>(Arrays.asList(val.split(",")));
                } catch (Exception e) {
                    items = new HashSet<String>();
                }
                array.addAll(items);
            }
            if (!array.contains(packageName)) {
                return;
            }

            // Example: with a limit of 60 s and a disconnect 15,400 ms ago, 15,400 < 60,000, and
            // the toast shows 60 - 15 = 45 seconds because integer division truncates.
            if (interval < limitIntervalSeconds * 1000) {
                if (VpnPrefs.getInstance().getBoolean("can_show_auto_connect_interval_notification", true)) {
                    int second = (int) (limitIntervalSeconds - interval / 1000);
                    String hint = FreeVPNApplication.instance.getString(R.string.auto_connect_interval_limit_notification_msg, second);
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        ToastCompat.makeText(FreeVPNApplication.instance, hint, Toast.LENGTH_LONG).show();
                    } else {
                        new Handler(Looper.getMainLooper()).post(new IntervalToastTask(this, hint));
                    }
                    // Clearing the flag means this toast and the start event fire only once while
                    // the flag stays false.
                    VpnPrefs.getInstance().putBoolean("can_show_auto_connect_interval_notification", false);
                    new ConnectionStartEvent((byte) 3,
                            (byte) 14,
                            null,
                            null,
                            null,
                            null,
                            (byte) 1,
                            packageName).start();
                }
                return;
            }
            // Without a saved best region there is nothing to connect to.
            vpnNode = RegionManager.INSTANCE.loadBestRegionFromPrefs();
            if (vpnNode == null) {
                return;
            }
            // From here overlayManager is non-null, which blocks re-entry through the check above.
            overlayManager = new OverlayWindowManager(FreeVPNApplication.instance, this);
            if (useBubbles) {
                LayoutInflater inflater = LayoutInflater.from(FreeVPNApplication.instance);
                backgroundView = (ConnectBackground) inflater.inflate(R.layout.activity_bubble_background_layout, null);
                overlayManager.setBackgroundView(backgroundView,
                        new int[]{R.id.container_layer, R.id.iv_close_img});
                statusBubble = (ConnectStatusBubble) inflater.inflate(R.layout.activity_bubble_status_layout, null);
                overlayManager.addOverlayView(statusBubble, 0, DisplayUtils.dpToPx(170.0f), Gravity.START | Gravity.TOP, true, true);
                connectBubble = (ConnectBubble) inflater.inflate(R.layout.activity_bubble_connect_layout, null);
                connectBubble.setConnectBubbleActionCallback(this);
                int screenWidth = DisplayUtils.getScreenWidth(FreeVPNApplication.instance);
                // The connect bubble sits at the top, offset 25 dp left of the screen's horizontal
                // center.
                overlayManager.addOverlayView(connectBubble, (screenWidth / 2) - DisplayUtils.dpToPx(25.0f), 0, Gravity.START | Gravity.TOP, false, true);
                statusBubble.showStatus(R.string.connect_bubble_padoc_inviting);
            } else {
                overlayEnabled = true;
                LayoutInflater inflater = LayoutInflater.from(FreeVPNApplication.instance);
                statusProgress = (ConnectStatusProgress) inflater.inflate(R.layout.activity_status_progress_layout, null);
                overlayManager.addOverlayView(statusProgress, 0, 0, Gravity.START | Gravity.TOP, true, false);
                // The progress view starts hidden; showStatusProgress reveals it on a later call
                // while the connection is underway.
                statusProgress.setVisibility(View.GONE);
                long connectStartTime = System.currentTimeMillis();
            }
            // The connect request carries the best region's label, bucket, cost and host plus the
            // triggering package name.
            Intent intent = ConnectionService.buildConnectIntentWithOptions(
                    FreeVPNApplication.instance,
                    vpnNode.label,
                    0,
                    1,
                    14,
                    vpnNode.getBucket(),
                    vpnNode.getCost(),
                    vpnNode.host,
                    (byte) 1,
                    packageName,
                    false);
            FreeVPNApplication.instance.startService(intent);

            // Registration happens after the service starts, at the highest int priority; failures
            // are swallowed, which is why removeOverlay tolerates an unregistered receiver.
            try {
                Context context = FreeVPNApplication.instance.getApplicationContext();
                IntentFilter sausageFilter = new IntentFilter();
                sausageFilter.setPriority(2147483647);
                sausageFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
                context.registerReceiver(homeKeyReceiver, sausageFilter);
            } catch (Exception e) {
            }
        } else {
            showStatusProgress();
        }
    }

    /**
     * Entry point for a foreground app change; it runs tryAutoConnect on the main thread because
     * that method creates views.
     */
    public void dispatchConnectionState(String packageName) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    tryAutoConnect(packageName);
                }
            });
        } else {
            tryAutoConnect(packageName);
        }
    }

    /**
     * NONE is the initial value, and IDLE follows a terminal result.
     */
    public enum ConnectState {
        CONNECTED,
        CONNECTING,
        IDLE,
        NONE
    }
}
