/*
 * Turns the VPN engine's status strings, log lines and traffic counts into a numeric connection
 * state, analytics reports, notifications and broadcasts. registerListeners subscribes this object
 * to the engine wrapper, and EventBus delivers connectivity changes to onEventMainThread. onResult
 * converts each status to a code and compares it with the current state. Around the moves into and
 * out of state 7, it finalizes per-connection statistics, starts or stops the account polling
 * thread, and decides between a reconnect, a rating prompt or a failure report. Most methods share
 * the current VpnSession set by setCurrentSession and the ConnectionStats record of the running
 * connection, mostly under the instance lock. getInstance lazily creates one shared instance.
 */
package jp.velberia.security.vpn.vpnservice.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.NetworkInfo;
import android.net.VpnService;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.velberia.security.vpn.FreeVPNApplication;
import jp.velberia.security.vpn.R;
import jp.velberia.security.vpn.cloud.model.SimpleUserInfo;
import jp.velberia.security.vpn.vpnservice.VpnApiWrapper;

import unnamed.BackgroundExecutor;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import unnamed.LevelFactory;
import unnamed.AppLogger;
import unnamed.DeviceInfo;
import unnamed.RemoteConfigManager;
import unnamed.DisplayUtils;
import unnamed.AnalyticsReporter;
import unnamed.ProfileInfo;
import unnamed.DisconnectLog;
import unnamed.RecentItemCache;
import unnamed.ConnectionStats;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.ProcessHelper;
import unnamed.ResultWrapper;
import unnamed.ConnectReport;
import unnamed.ConnectionMonitor;
import com.bumptech.glide.request.FutureTarget;
import unnamed.ConnectionStartEvent;
import unnamed.BackgroundTask;
import com.bumptech.glide.RequestBuilder;
import unnamed.VpnApiClient;
import unnamed.DelayedReport;
import unnamed.PointInfo;
import unnamed.NotificationHelper;
import unnamed.DebugReconnectTask;
import unnamed.LevelControl;
import unnamed.UserPullBackManager;
import unnamed.NetworkUtils;
import unnamed.StatusChangeEvent;
import unnamed.MiscUtils;
import com.google.gson.Gson;
import unnamed.ToastCompat;
import unnamed.LogListener;
import unnamed.ConnectivityEvent;
import unnamed.ByteCountListener;
import unnamed.StringCallback;
import unnamed.LogBuilder;
import unnamed.VpnSession;
import unnamed.VpnPrefs;
import unnamed.Session;
import unnamed.Registry;
import unnamed.ConnectAudit;
import unnamed.SessionTracker;
import unnamed.ThreadUtils;
import unnamed.ConnectionControl;
import unnamed.AppChangeTracker;
import unnamed.ConnectStats;
import unnamed.StatusCallback;
import unnamed.ServerNode;
import de.greenrobot.event.EventBus;
import unnamed.NotificationBuilder;
import unnamed.RegionManager;
import unnamed.ConnectOverlayController;
import unnamed.RegionCallback;

/**
 * onLog and updateByteCount serve the engine's log and byte-count listener interfaces, and
 * onResult receives its status name and message pairs; registerListeners and onServiceStop attach
 * and detach this object.
 */
public class ConnectionInfoManager implements ConnectionControl, LogListener, ByteCountListener, StringCallback {

    /**
     * Cap for connectedHistory and vipSessions; both lists hold the newest entry at index 0, and
     * the oldest is dropped once a 51st is added.
     */
    private static final int MAX_COUNT_SAVED = 50;
    /**
     * Fallback for a session's maxAttempts when remote config has no udp_window_count value.
     */
    private static final int DEFAULT_MAX_ATTEMPTS = 6;
    /**
     * Fallback in seconds for udp_window_within_check_ts; setCurrentSession multiplies it by 1000,
     * so the default window is 90000 ms.
     */
    private static final long DEFAULT_WINDOW_SECONDS = 90;
    /**
     * Sleep between two account requests of the polling loop, and so the delay before its first
     * request is repeated.
     */
    private static final long POLL_INTERVAL_MS = 60000;

    /**
     * Runs under the instance lock, so it is serialized with onLog, onEventMainThread and the
     * other synchronized methods; the synchronized methods it calls reenter the same lock. A
     * status ends up as the new state unless an early return drops it or the code is 20.
     */
    @Override
    public void onResult(String str, String str1) {
        synchronized (this){
            AppLogger.log("state:" + str + ", msg:" + str1);
            String stateLog = str + " " + str1;
            AppLogger.logLast();
            String updateLog = "connUpdateState: " + str + ", session: " + this.currentSession;
            AppLogger.logLast();
            String strLog = "";
            // updateStateMessage feeds stateName output back in here, so a numeric state survives
            // the round trip only when stateToCode and stateName agree.
            int currState = MiscUtils.stateToCode(str);
            // Code 0 is dropped outright while the state is 51 or 59. In any other state it goes
            // on, and a session whose lastState is still -2 also gets event 580.
            if (currState == 0) {
                if (getState() == 51 || getState() == 59) {
                    AppLogger.logLast();
                    return;
                } else {
                    String passLog = "pass state NOPROCESS in " + MiscUtils.stateName(getState());
                    AppLogger.logLast();
                    if (this.currentSession != null && this.currentSession.lastState == -2) {
                        AppLogger.logLast();
                        VpnSession.reportEvent(this.currentSession, 1, 580, "");
                    }
                }
            }
            // disconnectStatus 1 means this call has already announced a state, which stops the
            // re-announce step near the end from sending another.
            int disconnectStatus = 0;
            if (MiscUtils.isTerminalCode(currState)) {
                notifyState(0);
                disconnectStatus = 1;
            }
            String impLog = "imp state:" + str + "::" + str1;
            AppLogger.logLast();
            if (currState == 19) {
                VpnSession.reportEvent(this.currentSession, 1, 560, "");
            } else if (currState == 53) {
                VpnSession.reportEvent(this.currentSession, 1, 559, "");
            }
            // time is the gap since the previous status and is 0 for a session's first status (no
            // session, or lastState still -2). Example: previous status at 1000 ms and this one at
            // 1750 ms give 750. lastStateTime moves to now in both cases.
            long now = System.currentTimeMillis();
            long time = 0;
            if(this.currentSession == null || this.currentSession.lastState == -2){
                time = 0;
            } else{
                time = now - lastStateTime;
            }
            lastStateTime = now;
            VpnSession.reportEvent(this.currentSession, 0, currState, str1, time);
            if (this.currentSession != null) {
                strLog = this.currentSession.getLogText();
                String reportLog = "report string:" + strLog;
                AppLogger.logLast();
            }
            // Code 18 is dropped in states 51, 59, 54, 0 and 23. Its event was already reported
            // above, but the state change, callbacks and broadcasts below do not happen.
            if (currState == 18 && (getState() == 51 || getState() == 59)) {
                AppLogger.logLast();
                return;
            } else if (currState == 18 && getState() == 54) {
                AppLogger.logLast();
                return;
            } else if (currState == 18 && (getState() == 0 || getState() == 23)) {
                AppLogger.logLast();
                return;
            }
            // tarsCommand picks the action and COMMAND extra of the rating broadcast at the end,
            // needShowGrading enables that broadcast, and notNeedReconnect set to 0 stops the
            // callbacks from being notified.
            int tarsCommand = 0;
            int needShowGrading = 0;
            int notNeedReconnect = 1;
            // Code 9 in state 7 with a network up is turned into 54 and handled as an abnormal
            // drop. Reason 7, or 30 when the registry's current value is 594, goes onto the
            // running record, the session is marked cancelled, the engine is stopped, and a
            // reconnect is weighed. Without a network only a log line is written, and the code
            // stays 9.
            if (currState == 9 && getState() == 7) {
                String lostLog = "due to server disconnect or no net..newState " + currState + ", has net " + NetworkUtils.isNetworkConnected(this.context);
                AppLogger.logLast();
                if (NetworkUtils.isNetworkConnected(this.context)) {
                    currState = 54;
                    setDisconnectReason(7);
                    if (Registry.instance.current() != null && Registry.instance.current().value() != null &&
                            594 == ((Integer)Registry.instance.current().value()).intValue() ) {
                        setDisconnectReason(30);
                    }
                    if (this.currentSession != null) {
                        this.currentSession.markUserCanceled();
                    }
                    onDisconnect(54);
                    if(this.currentSession != null && this.currentConnected != null){
                        boolean needVpnInit = needsVpnPermission();
                        // Both windows come from remote config in minutes; the defaults 5 and 115
                        // give 300000 ms and 6900000 ms.
                        long vipReconnectTime = RemoteConfigManager.getIntPref("reconnect_duration_v2", 5) * 60000L;
                        long longReconnectTime = RemoteConfigManager.getIntPref("reconnect_duration_due_to_normal_mode_abnormal", 115) * 60000L;
                        boolean sideMenu = !VpnPrefs.getInstance().isMainUiLeft();
                        VpnPrefs.getInstance().setVpnAbnormalDisconnectTime(System.currentTimeMillis());
                        boolean doVipReconnect;
                        boolean vipUnavailable;
                        long vip_session_time;
                        // A VIP reconnect needs a VIP session active within the short window,
                        // isMainUiLeft true and VPN consent already granted. Example:
                        // lastActiveStartTime 240000 ms ago is within 300000, so with both other
                        // conditions met doVipReconnect starts true.
                        if(this.vipSession != null){
                            vip_session_time = (int) (System.currentTimeMillis() - vipSession.lastActiveStartTime);
                            if(vip_session_time <= vipReconnectTime && !sideMenu && !needVpnInit) {
                                doVipReconnect = true;
                                vipUnavailable = false;
                            } else {
                                doVipReconnect = false;
                                vipUnavailable = true;
                            }
                        } else {
                            doVipReconnect = false;
                            vipUnavailable = true;
                            vip_session_time = 0L;
                        }
                        String vipTimeLog = "reconnect check vip_session_time=" + vip_session_time + ", checkTimeMili=" + vipReconnectTime;
                        AppLogger.logLast();
                        String vipLog = "reconnect check vip_session=" + vipSession;
                        AppLogger.logLast();
                        int connect_time = (int) (System.currentTimeMillis() - currentConnected.connectStartTime);
                        String connectLog = "reconnect check connect_time=" + connect_time + ", checkTimeMili=" + vipReconnectTime;
                        AppLogger.logLast();
                        boolean showBusy;
                        // A connection older than the long window vetoes the reconnect and sets
                        // showBusy. Example: a start 7200000 ms ago exceeds 6900000, so
                        // doVipReconnect turns false even when the VIP window matched.
                        if(connect_time > longReconnectTime) {
                            doVipReconnect = false;
                            showBusy = true;
                        }else {
                            showBusy = false;
                        }
                        String checkLog = "reconnect check doVipReconnect=" + doVipReconnect + ", showBusy=" + showBusy;
                        AppLogger.logLast();
                        // Three outcomes. A reconnect runs through the service without a prompt.
                        // With no usable VIP session, a prompt is requested. A usable VIP session
                        // vetoed by age gets no prompt but the too-many-times toast. tarsCommand 3
                        // sends any prompt as VPN_SERVICE_TASK_intl.
                        if(doVipReconnect){
                            this.service.reconnectAfterAbnormal(vipSession);
                            needShowGrading = 0;
                        }else if(vipUnavailable){
                            needShowGrading = 1;
                        }else{
                            needShowGrading = 0;
                        }
                        if(showBusy && !vipUnavailable){
                            String text = context.getResources().getString(R.string.notify_try_too_many_times);
                            showToast(text);
                        }
                        tarsCommand = 3;
                    }
                    // The drop and its reconnect decision are complete here, so the callbacks are
                    // not told about this status.
                    notNeedReconnect = 0;
                }else{
                    AppLogger.log("reconnect not net");
                }
            }
            int postMsgSendEvent = 0;
            int discountQuota = 0;
            int serverType = 0;
            StatusChangeEvent event = null;
            // Entry into state 7 from any other state. A repeated 7 while already in 7 does not
            // match, so this block runs once per entry.
            if (currState == 7 && getState() != 7) {
                VpnPrefs.getInstance().setVpnAbnormalDisconnectTime(0);
                if (VpnPrefs.getInstance().isVpnConnectGuideShown()){
                    VpnPrefs.getInstance().setVpnConnectGuide(false);
                }
                AppChangeTracker.getInstance().startTracking(this.currentSession != null ? this.currentSession.regionId : "unknown");
                this.connectedAt = System.currentTimeMillis();
                ProfileInfo profile = VpnApiWrapper.getInstance().getLastConnectedProfile();
                String profileLog = "a new connection session with profile " + profile;
                AppLogger.logLast();
                String vipLog = "vip session connected " + this.vipSession;
                AppLogger.logLast();
                if(profile != null){
                    ConnectStats.recordConnection(profile.serverId);
                }
                // markLastEvent stamps lastEventTimeMillis only when unset. Its difference from
                // connectedTimeMillis, set by markConnecting, is the real connecting time, and the
                // smallest positive value is kept and saved. Example: connecting at 10000 ms and
                // connected at 13500 ms give 3500, which replaces the initial 9999999.
                getInstance().markLastEvent();
                long connected_time = 0;
                if(this.currentSession != null){
                    connected_time = this.currentSession.lastEventTimeMillis - this.currentSession.connectedTimeMillis;
                    if((connected_time > 0) && (connected_time < minRealConnectTime)){
                        minRealConnectTime = connected_time;
                        VpnPrefs.getInstance().setMinRealConnectingSpendTime(minRealConnectTime);
                    }
                }
                String connectingLog = "real vpn service connecting time " + connected_time;
                AppLogger.logLast();
                // Only serverType 2 sessions carry a discount. On the session's first connect
                // (started still false) the quota is refreshed, and the rating broadcast goes out
                // with COMMAND 2. started is set after this check, so a later connect of the same
                // VIP session skips the refresh.
                if(vipSession != null) {
                    if(vipSession.serverType == 2){
                        serverType = vipSession.serverType;
                        discountQuota = vipSession.discountScore;
                        if(!vipSession.started){
                            refreshDiscountQuota();
                        }
                        tarsCommand = 2;
                        needShowGrading = 1;
                    }
                    if(!vipSession.started){
                        vipSession.started = true;
                    }
                }
                // The event is not sent here; the COMMAND 5 broadcast at the end carries it as
                // JSON.
                event = new StatusChangeEvent();
                event.eventType = 7;
                event.server = this.currentSession != null ? this.currentSession.extraInfo:"";
                if(this.currentSession != null) {
                    event.isStart = ConnectionStartEvent.isStartAction(currentSession.state);
                    // The thumbnail is cleared on the outgoing record. currentConnected then
                    // becomes the session's freshly built report, which also goes to the front of
                    // connectedHistory.
                    if(this.currentConnected != null) {
                        currentConnected.thumbnail = null;
                    }
                    this.currentSession.buildReport();
                    this.currentSession.setStartTime(connectedAt);
                    this.currentSession.markConnected();
                    String infoLog = "new connectedInfo: " + this.currentSession.getReport();
                    AppLogger.logLast();
                    addConnectedInfo(this.currentSession.getReport());
                    this.currentConnected = this.currentSession.getReport();
                    AppLogger.logLast();
                    // The success report is sent only while hadReportError is false and is
                    // followed by markReportError, the same pairing the failure and cancel report
                    // sites use.
                    if(!this.currentSession.userCanceled && !this.currentSession.hadReportError()){
                        AppLogger.logLast();
                        this.currentSession.reportNetwork((byte) 1, 0);
                        this.currentSession.markReportError();
                    }
                    // flagImage2 requests a one-time image error toast and is cleared once the
                    // toast is posted.
                    if(currentSession.flagImage2){
                        String text = context.getResources().getString(R.string.image_error_tip);
                        showToast(text);
                        currentSession.flagImage2 = false;
                    }
                }
                notifyState(7);
                VpnPrefs.getInstance().recordVpnDisconnect(true);

                // A new thread starts only when no loop is marked active, and pollingActive is
                // set here before it starts.
                if(this.pollingActive.compareAndSet(false, true)) {
                    new Thread(pollingTask).start();
                }
                SessionTracker.getInstance().start();
                // With isMainUiLeft true the easy-connect toast is shown, except that for session
                // states 14 and 15 it appears only while the connect overlay is disabled.
                if(VpnPrefs.getInstance().isMainUiLeft())
                {
                    if(this.currentSession != null && (15 == this.currentSession.state || 14 == this.currentSession.state)) {
                        if(!ConnectOverlayController.getInstance().isOverlayEnabled())
                        {
                            String text = context.getResources().getString(R.string.easy_connect_toast_notifycation);
                            showToast(text);
                        }
                    }
                    else{
                        String text = context.getResources().getString(R.string.easy_connect_toast_notifycation);
                        showToast(text);
                    }
                }

                disconnectStatus = 1;
                postMsgSendEvent = 1;
            }

            // Leaving state 7 for any other code. Tracking stops, and clearing pollingActive ends
            // the polling loop once its current sleep is over. The running record is finalized at
            // most once.
            int connectTime = 0;
            if (getState() == 7 && currState != 7) {
                AppChangeTracker.getInstance().stopTracking();
                AppLogger.logLast();
                this.pollingActive.set(false);
                synchronized (this) {
                    // finished keeps the record from being reported twice. The byte totals are the
                    // last values updateByteCount stored, which stay frozen while the screen is
                    // off.
                    if (this.currentConnected != null && !this.currentConnected.finished) {
                        this.currentConnected.connectEndTime = System.currentTimeMillis();
                        this.currentConnected.downBytes = this.downBytes;
                        this.currentConnected.upBytes = this.upBytes;
                        NetworkInfo info = NetworkUtils.getActiveNetworkInfo(FreeVPNApplication.getInstance());
                        if(this.currentSession != null){
                            this.currentSession.netInfo = describeNetwork(info);
                        }
                        reportConnectedInfo();
                        this.currentConnected.finished = true;
                        // cancelVia 1 comes from cancelSession(1); only then are the duration and
                        // server type passed on and the rating prompt requested.
                        if (this.currentSession != null && this.currentSession.cancelVia == 1) {
                            connectTime = (int)(this.currentConnected.connectEndTime - this.currentConnected.connectStartTime);
                            if (this.vipSession != null){
                                serverType = vipSession.serverType;
                            }
                            needShowGrading = 1;
                        }
                    }
                    // Event type 8 carries a connect time only for cancelVia 1.
                    // updateStatusChangeEvent then replaces that single duration and the speed
                    // fields with totals over every history entry of the same VIP session, when
                    // there is at least one.
                    event = new StatusChangeEvent();
                    event.eventType = 8;
                    if(this.currentSession != null && this.currentSession.cancelVia == 1){
                        event.isStart = true;
                        if(this.currentConnected != null) {
                            long diff = currentConnected.connectEndTime - currentConnected.connectStartTime;
                            event.connectTime = (int) (currentConnected.connectEndTime - currentConnected.connectStartTime);
                            event.regionId = this.currentConnected.regionId;
                            event.rxBytes = this.downBytes;
                            event.txBytes = this.upBytes;
                            updateStatusChangeEvent(currentSession.vipSessionId, event);
                        }
                    }
                    if(this.currentConnected != null) {
                        String connectedLog = "mCurrentConnectedInfo " + currentConnected;
                        AppLogger.logLast();
                    }
                    // With currentConnected cleared, later byte counts, net types and
                    // setDisconnectReason calls have no record to update until the next entry into
                    // 7.
                    currentConnected = null;
                }
                notifyState(8);
                postMsgSendEvent = 1;
                disconnectStatus = 1;
            }
            // Codes 12 and 2 store the current network type on the running record, if there is
            // one.
            if(currState == 12 || currState == 2){
                updateNetType();
            }

            // Arriving while the state is terminal, codes 12 and 2 are turned into 55 and the
            // engine is stopped, so 55 rather than the progress code becomes the state.
            if((currState == 12 || currState == 2) && MiscUtils.isTerminalCode(getState())){
                currState = 55;
                onDisconnect(55);
                if(this.currentSession != null){
                    this.currentSession.markUserCanceled();
                }
            }
            // Failure handling runs for any terminal code with a session. A report is considered
            // only for a session that was not cancelled, not yet reported and never connected.
            if (MiscUtils.isTerminalCode(currState) && this.currentSession != null) {
                String failLog = "[" +this.currentSession.getSessionId()+ "]report fail for curr session, cancel by user: " + currentSession.userCanceled;
                AppLogger.logLast();
                boolean retryNow = false;
                if(!this.currentSession.userCanceled && !this.currentSession.hadReportError() && !this.currentSession.wasConnected()){
                    // failed session that was not reported yet, report it here
                    ConnectAudit.INSTANCE.record();
                    String meta = this.currentSession.getLogText();
                    // reportCode starts as 2 for code 53 and 5 otherwise, and errCode is the E:
                    // field of the session's log text. Example: meta X#E:565#Y gives 565, and
                    // since reportCode is 5 it becomes 565.
                    int reportCode = currState == 53 ? 2 : 5;
                    int errCode = parseErrorCode(meta);
                    // The text is cut to 256 characters before it is logged and reported.
                    if(!TextUtils.isEmpty(meta) && meta.length()>256){
                        meta = meta.substring(0, 256);
                    }
                    String checkLog = "[" +this.currentSession.getSessionId()+ "]report fail check reportConnectError err code " + errCode + ", meta=" + meta;
                    AppLogger.logLast();

                    // hasOpenTunFail is true when the parsed code is 510 itself, or otherwise when
                    // handleErrorFlags already set flagT after a tun failure log line.
                    boolean hasOpenTunFail;
                    if(errCode != 510){
                        this.currentSession.setState(510);
                        hasOpenTunFail = this.currentSession.flagT;
                    }else{
                        hasOpenTunFail = true;
                    }
                    boolean hasPermission = !needsVpnPermission();
                    String tunLog = "do connect fail has open tun fail " + hasOpenTunFail + ", hadPermission=" + hasPermission;
                    AppLogger.logLast();
                    boolean needReport;
                    // Code 590 is not reported. Any other code is reported unless the immediate
                    // retry below takes over.
                    if(errCode == 590){
                        AppLogger.logLast();
                        reportCode = errCode;
                        needReport = false;
                    } else {
                        if((errCode < 0 || errCode >= 500) && reportCode == 5){
                            reportCode = errCode;
                        }
                        needReport = true;
                    }

                    // A tun failure with consent already granted and flagD unset is retried at
                    // once. The session is marked reported so no failure goes out, and
                    // reconnectLastSession runs after markNoReport below.
                    if(hasOpenTunFail && hasPermission && !this.currentSession.flagD){
                        // retry now instead of reporting
                        this.currentSession.markReportError();
                        needReport = false;
                        notNeedReconnect = 0;
                        retryNow = true;
                    }
                    if(TextUtils.isEmpty(meta)){
                        meta = "NODATA";
                    }
                    String reportLog = "do connect fail report doReport=" + needReport;
                    AppLogger.logLast();
                    if(needReport){
                        this.currentSession.reportNetworkWithMessage((byte) 2, reportCode, meta);
                        this.currentSession.markReportError();
                    }

                    // Codes 556 and 568 come from the permission dialog log lines, so they get no
                    // failure message. Otherwise session state 11 posts the cancel message, states
                    // 14 and 15 report an error and show the easy-connect text, and other states
                    // show the generic failure toast. A pending retry suppresses all of these
                    // except state 11's message for codes of 500 and up.
                    if(errCode >= 500) {
                        if(errCode != 556 && errCode != 568 && errCode != 580){
                            if(11 == this.currentSession.state){
                                MiscUtils.postMessage(context, context.getString(R.string.connect_fail_cancel), false);
                            }else if(14 != this.currentSession.state && 15 != this.currentSession.state) {
                                if(!retryNow) {
                                    String text = context.getResources().getString(R.string.connect_fail_message);
                                    showToast(text);
                                }
                            } else{
                                this.currentSession.reportError();
                                if(!retryNow) {
                                    String text = context.getResources().getString(R.string.easy_connect_disconnect_cancel_toast_notifycation_connect_error);
                                    showToast(text);
                                }
                            }
                        }
                    }else if(11 == this.currentSession.state){
                        if(!retryNow) {
                            MiscUtils.postMessage(context, context.getString(R.string.connect_fail_cancel), false);
                        }
                    }else if(14 == this.currentSession.state || 15 == this.currentSession.state) {
                        this.currentSession.reportError();
                        if(!retryNow) {
                            String text = context.getResources().getString(R.string.easy_connect_disconnect_cancel_toast_notifycation_connect_error);
                            showToast(text);
                        }
                    }
                }
                // markNoReport runs after every terminal code that has a session, whether or not a
                // report was sent.
                markNoReport();
                if(retryNow){
                    this.service.reconnectLastSession(vipSession);
                }
            }
            // lastState records the incoming code even when code 20 keeps it from becoming the
            // state.
            if(this.currentSession != null){
                currentSession.lastState = currState;
            }
            // Code 20 does not become the state and only silences the callbacks. For any other
            // code, when this call announced nothing and the state moves out of a terminal code or
            // 7 into a non-terminal one, notifyState is called with the state being left; then
            // previousState and state shift.
            if(currState != 20){
                if ( (MiscUtils.isTerminalCode(previousState) || previousState == 7) && !MiscUtils.isTerminalCode(getState())
                        && disconnectStatus == 0) {
                    notifyState(getState());
                }
                this.previousState = getState();
                this.state = currState;
            }else{
                notNeedReconnect = 0;
            }

            // Callbacks get onError with the new state, the previous one and the session's log
            // text, after the shift above.
            if(notNeedReconnect > 0){
                notifyCallbacks(strLog);
            }

            // Sent as VPN_SHOW_GRADING_DIALOG when tarsCommand is 0 and as VPN_SERVICE_TASK_intl
            // otherwise. It carries the duration, command, discount quota and server type, and a
            // failing sendBroadcast is only printed.
            if(needShowGrading > 0){
                Intent intent = new Intent("VPN_SHOW_GRADING_DIALOG");
                if(tarsCommand > 0){
                    intent = new Intent("VPN_SERVICE_TASK_intl");
                    AppLogger.logLast();
                }else{
                    AppLogger.logLast();
                }
                intent.putExtra("CONNECTION_TIME", connectTime);
                intent.putExtra("COMMAND", tarsCommand);
                intent.putExtra("discountQuota", discountQuota);
                intent.putExtra("serverType", serverType);
                try{
                    context.sendBroadcast(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // Only entry into and exit from state 7 build an event and set postMsgSendEvent, so
            // this COMMAND 5 broadcast goes out once per such transition.
            if( postMsgSendEvent > 0 && event != null) {
                Intent status = new Intent("VPN_SERVICE_TASK_intl");
                status.putExtra("COMMAND", 5);
                String event_json = new Gson().toJson(event);
                status.putExtra("event_gson", event_json);
                String sendLog = "sending StatusChangeEvent:" + event_json;
                AppLogger.logLast();
                try{
                    context.sendBroadcast(status);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sums the statistics of every connectedHistory record with the given VIP session id into
     * event. The first loop only checks that at least one record matches; without a match the
     * event stays as the caller built it.
     */
    public final synchronized void updateStatusChangeEvent(String vipSessionId, StatusChangeEvent event){
        boolean gotAtLeastOne = false;
        for(int i=0;i<this.connectedHistory.size();i++){
            ConnectionStats info = this.connectedHistory.get(i);
            if(info != null && !TextUtils.isEmpty(info.vipSessionId)){
                if(info.vipSessionId.equals(vipSessionId)){
                    gotAtLeastOne = true;
                }
            }
        }
        Session vip = findVipSession(vipSessionId);
        String gotLog = "updateStatusChangeEvent gotAtLeastOne " + gotAtLeastOne;
        AppLogger.logLast();
        String vipLog = "updateStatusChangeEvent vipSession " + vip;
        if(!gotAtLeastOne){
            return;
        }
        // The fields are zeroed first, so the sums cover only the history and not values the
        // caller already set.
        event.maxDownSpeed = 0;
        event.downBytesSum = 0;
        event.downDurSum = 0;
        event.maxUpSpeed = 0;
        event.upBytesSum = 0;
        event.upDurSum = 0;
        event.connectTime = 0;
        for(int i=0;i<this.connectedHistory.size();i++){
            ConnectionStats info = this.connectedHistory.get(i);
            if(info != null && !TextUtils.isEmpty(info.vipSessionId)){
                if(info.vipSessionId.equals(vipSessionId)){
                    // Each record adds its duration. lastDownBytes and lastDownDuration are the
                    // fast-sample download totals from updateByteCount, lastResetTime and
                    // lastUpdateTime hold the matching upload totals, and speedSample is the peak
                    // upload speed.
                    event.connectTime = (int) (event.connectTime + (info.connectEndTime - info.connectStartTime));
                    String sameLog = "updateChangeEvent got same vip session " + info;
                    event.maxDownSpeed = Math.max(event.maxDownSpeed, info.lastDownMaxSpeed);
                    event.downBytesSum += info.lastDownBytes;
                    event.downDurSum += info.lastDownDuration;
                    event.maxUpSpeed = Math.max(event.maxUpSpeed, info.speedSample);
                    event.upBytesSum += info.lastResetTime;
                    event.upDurSum += info.lastUpdateTime;
                    String afterLog = "updateChangeEvent after on session " + new Gson().toJson(event);
                }
            }
        }
        // Averages are bytes per second, since durations grow by 2 per two-second sample. An
        // average at or below speedThreshold (102400) becomes the peak when the peak reaches the
        // threshold, otherwise the threshold. Example: 4096000 bytes over 20 s average 204800 and
        // are kept. A zero duration leaves the average untouched, and a value at or below the
        // threshold falls back the same way.
        if(event.downDurSum > 0){
            event.avgDownSpeed = (float)event.downBytesSum / event.downDurSum;//b/s
        }
        if(event.avgDownSpeed <= speedThreshold){
            if(event.maxDownSpeed >= speedThreshold){
                event.avgDownSpeed = event.maxDownSpeed;
            }else{
                event.avgDownSpeed = speedThreshold;
            }
        }
        if(event.upDurSum > 0){
            event.avgUpSpeed = (float)event.upBytesSum / event.upDurSum;
        }
        if(event.avgUpSpeed <= speedThreshold){
            if(event.maxUpSpeed >= speedThreshold){
                event.avgUpSpeed = event.maxUpSpeed;
            }else{
                event.avgUpSpeed = speedThreshold;
            }
        }
        String doneLog = "updateChangeEvent done " + new Gson().toJson(event);
    }

    /**
     * Passes the current and previous state to every registered callback's onError; addCallback
     * makes the same call with empty text for a new callback.
     */
    public final void notifyCallbacks(String log){
        Iterator<StatusCallback> iterator = this.callbacks.iterator();
        while (iterator.hasNext()){
            StatusCallback cb = iterator.next();
            cb.onError(this.state, previousState, log);
        }
    }

    /**
     * Builds and submits a DisconnectLog for currentConnected. Callers set connectEndTime and the
     * byte totals first, as onResult does when state 7 ends.
     */
    public final void reportConnectedInfo(){
        if (this.currentConnected != null) {
            ProfileInfo profile = RecentItemCache.getByKey(this.currentConnected.connectionId);
            byte finalPriority;
            // Reasons 1 to 5, 7, 8 and 30 pass through as they are; any other reason becomes 6.
            // Example: reason 7 from the abnormal drop path stays 7, and 0 becomes 6.
            if (this.currentConnected.priority < 1 || this.currentConnected.priority > 5) {
                if (this.currentConnected.priority == 7 || this.currentConnected.priority == 30 || this.currentConnected.priority == 8) {
                    finalPriority = (byte) this.currentConnected.priority;
                } else {
                    finalPriority = (byte) 6;
                }
            } else {
                finalPriority = (byte) this.currentConnected.priority;
            }
            // Reason 6 is refined when the session id equals the record's host: 9 after a
            // permission revocation, 10 after replay events. Then 11 overrides both when netInfo
            // or errorMessage is empty, when they differ, or when the session ended. Without a
            // network the reason is 2, whatever was picked before.
            if (finalPriority == 6 && this.currentSession != null && !TextUtils.isEmpty(this.currentSession.sessionId) && !TextUtils.isEmpty(this.currentConnected.host) && this.currentSession.sessionId.equals(this.currentConnected.host)) {
                if (this.currentSession.permissionRevoked) {
                    finalPriority = 9;
                } else if (this.currentSession.eventCount > 0) {
                    finalPriority = 10;
                }
                if (TextUtils.isEmpty(this.currentSession.netInfo) || TextUtils.isEmpty(this.currentSession.errorMessage) || !this.currentSession.netInfo.equals(this.currentSession.errorMessage) || this.currentSession.sessionEnded) {
                    finalPriority = 11;
                }
            }
            if (!NetworkUtils.isNetworkConnected(this.context)) {
                finalPriority = 2;
            }
            // Without a cached profile the country and name stay empty, and serverOnline stays 2,
            // the value used for an unavailable server.
            String countryCode = "";
            String connName = "";
            int serverOnline = 2;
            if (profile != null) {
                countryCode = profile.countryCode;
                connName = profile.regionName;
                serverOnline = profile.available ? 1 : 2;
            }
            byte currNetType = DisconnectLog.getNetType(this.context);
            long diff = this.currentConnected.connectEndTime - this.currentConnected.connectStartTime;
            short finished;
            // finished carries statusDetail only for statusCode 2, and 0 otherwise.
            if (this.currentConnected.statusCode == 2) {
                finished = (short) this.currentConnected.statusDetail;
            } else {
                finished = 0;
            }
            DisconnectLog log = new DisconnectLog((byte) serverOnline, countryCode, connName, currNetType, (int) this.currentConnected.upBytes, (int) this.currentConnected.downBytes, (int) diff, finalPriority, finished);
            log.host = this.currentConnected.host;
            log.submit();
            AnalyticsReporter.INSTANCE.logDisconnect(log);
        }
    }

    /**
     * Sends an immediate ConnectReport only when a session exists and no network is up. It names
     * the profile's country code, or the session's region id when there is no profile.
     */
    public final synchronized void reportDisconnectInfo(){
        String currentProfile = "";
        if(this.currentSession != null && this.currentSession.getProfile() != null){
            currentProfile = this.currentSession.getProfile().countryCode;
        }else if(this.currentSession != null){
            currentProfile = this.currentSession.regionId;
        }
        if(this.currentSession != null && !NetworkUtils.isNetworkConnected(context)){
            new ConnectReport((byte) 3, 1, 0, currentProfile).sendNow();
            AppLogger.logLast();
        }
    }

    /**
     * Hands a BackgroundTask bound to this manager to the shared background executor; it returns
     * without waiting.
     */
    public final void runBackgroundTask(){
        BackgroundExecutor.execute(new BackgroundTask(this));
    }


    /**
     * One polling loop at a time, because the lock is on ConnectionService.class. A second thread
     * waits until the first exits, then polls only if polling is still marked active. Each request runs only after
     * the previous 60 s sleep.
     */
    class PollingRunnable implements Runnable {
        public void run() {
            // The lock is held for the whole loop, sleeps included, so a second thread started
            // during that time waits here.
            synchronized (ConnectionService.class){
                polling:
                while (ConnectionInfoManager.this.pollingActive.get()){
                    // suppressPolling skips the request but not the sleep, so the loop keeps
                    // running and resumes requests once it is cleared.
                    if(!suppressPolling){
                        ResultWrapper result = VpnApiClient.getInstance(FreeVPNApplication.instance).getUserInfo();
                        // Code 1 carries PointInfo, and zero points ends the connection. Code 11
                        // ends it at once. Any other code just waits for the next round.
                        switch (result.code){
                            case 1:
                                PointInfo pointInfo = (PointInfo) result.data;
                                String packetLog = "User packet is " + pointInfo.points;
                                AppLogger.logLast();
                                if(pointInfo.points == 0){
                                    // The disconnect intent is started from the main thread
                                    // through mainHandler, and the labelled break leaves the loop
                                    // without sleeping.
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            context.startService(ConnectionService.buildDisconnectIntent(context, 1, true));
                                        }
                                    });
                                    break polling;
                                }
                                break;
                            case 11:
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        context.startService(ConnectionService.buildDisconnectIntent(context, 1, true));
                                    }
                                });
                                break polling;
                        }
                    }
                    // An interrupt only cuts the current sleep short; the loop goes on while
                    // pollingActive stays true.
                    try {
                        Thread.sleep(POLL_INTERVAL_MS);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Clearing the flag on exit lets the next entry into state 7 win the compareAndSet
                // and start a new thread, also after a disconnect ended this loop.
                ConnectionInfoManager.this.pollingActive.set(false);
            }
        }
    }

    /**
     * One Runnable instance; each entry into 7 that wins the compareAndSet starts a new Thread on
     * it.
     */
    public final Runnable pollingTask = new PollingRunnable();
    /**
     * Set by that compareAndSet, cleared when state 7 is left and when a polling loop exits.
     */
    public AtomicBoolean pollingActive = new AtomicBoolean(false);
    public boolean suppressPolling = false;

    public static ConnectionInfoManager instance;
    public Context context;
    public Handler mainHandler;

    /**
     * state is the current numeric code from stateToCode, 0 until the first status. previousState
     * is the one before it; onResult updates both together.
     */
    public int state = 0;
    public int previousState = 0;
    public boolean paused;
    public ConnectionService service;
    public ProfileInfo currentProfile;
    public LevelControl levelControl;
    public boolean ready;
    /**
     * Set on entry into state 7; getUptime subtracts it from the current time.
     */
    public long connectedAt;
    /**
     * Epoch milliseconds of a network loss during a flagP session that was not cancelled via 1. A
     * 0 value puts any reconnect far outside the window, because the difference is the whole epoch
     * time.
     */
    public volatile long lostNetTime = 0;
    /**
     * Reconnect window after the network returns; it is reloaded from remote config on each
     * return, with a default of 10000 ms.
     */
    public long reconnectDurationMs = 10000;
    /**
     * Newest first and capped at 50 by addConnectedInfo; updateStatusChangeEvent sums over it per
     * VIP session.
     */
    public ArrayList<ConnectionStats> connectedHistory = new ArrayList<>();
    public ArrayList<Session> vipSessions = new ArrayList<>();
    /**
     * Keeps the first record seen for each connectionId; addConnectedInfo removes the key when the
     * oldest record is dropped.
     */
    public HashMap<String, ConnectionStats> connectedByKey = new HashMap<String, ConnectionStats>();
    /**
     * Every session passed to setCurrentSession, newest first.
     */
    public ArrayList<VpnSession> sessions = new ArrayList<>();
    public VpnSession currentSession;
    public ConnectionStats currentConnected;
    public Session vipSession;
    /**
     * Last connectivity seen by onEventMainThread, compared with each new event to detect a
     * change.
     */
    public volatile boolean hasNetwork;
    /**
     * Time of the previous status in onResult, used for the gap reported with each event.
     */
    public volatile long lastStateTime = 0;
    /**
     * A Vector, so adding, removing and iterating each lock the list itself in addition to this
     * object's lock.
     */
    public Vector<StatusCallback> callbacks = new Vector<>();

    /**
     * Totals and last deltas from the engine, reset by beginConnect and left unchanged while the
     * screen is off.
     */
    public long downBytes;
    public long upBytes;
    public long downDelta;
    public long upDelta;
    /**
     * Bytes per second (102400) from which a two-second sample counts as fast and enters the
     * averaging totals.
     */
    public float speedThreshold = 100 * 1024;//100KB

    /**
     * Smallest positive connecting time seen; starts at 9999999 so the first real value replaces
     * it.
     */
    public volatile long minRealConnectTime = 9999999L;

    /**
     * Kind of notification 1005 last shown: 10, 11 or 12, or 0 after a cancel. shouldReport is set
     * only when the kind changes.
     */
    public volatile byte overlayState = 0;

    /**
     * Registers a ConnectionMonitor with the registry's current entry on the main thread and
     * subscribes to EventBus for onEventMainThread. hasNetwork starts from the current
     * connectivity, so a first event counts as a change only if it differs.
     */
    public ConnectionInfoManager(){
        context = FreeVPNApplication.instance;
        mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Registry.instance.current().register(new ConnectionMonitor(ConnectionInfoManager.this));
            }
        });
        ProcessHelper.init();
        levelControl = LevelFactory.create();
        hasNetwork = NetworkUtils.isNetworkConnected(this.context);

        EventBus.getDefault().register(this);
    }

    /**
     * Creates the shared instance on the first call under the class lock; the constructor's
     * EventBus registration and main-thread post happen then.
     */
    public static synchronized ConnectionInfoManager getInstance(){
        if(instance == null){
            instance = new ConnectionInfoManager();
        }
        return instance;
    }

    /**
     * Adds this object to the wrapper's status and general listener lists and takes it off the
     * error list; onServiceStop does the reverse of each call.
     */
    public void registerListeners(){
        VpnApiWrapper.getInstance().addStatusListener(this);
        VpnApiWrapper.getInstance().addListener(this);
        VpnApiWrapper.getInstance().removeErrorListener(this);
    }

    /**
     * Schedules a DebugReconnectTask 5000 ms later only when a file named
     * cmvpn_debug_enable_test_reconn exists in the public Downloads folder.
     */
    public void checkDebugReconnect(){
        File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(root, "cmvpn_debug_enable_test_reconn");
        if(file.exists()){
            mainHandler.postDelayed(new DebugReconnectTask(this), 5000);
        }
    }

    /**
     * A callback is stored once, but it gets the current state and an onComplete right away, even
     * when it was already registered.
     */
    public synchronized void addCallback(StatusCallback callback) {
        if(!this.callbacks.contains(callback)){
            this.callbacks.add(callback);
        }
        if(callback != null){
            callback.onError(this.state, previousState, "");
            callback.onComplete();
        }
    }

    public synchronized void removeCallback(StatusCallback callback) {
        this.callbacks.remove(callback);
    }

    public synchronized void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * 2000 follows the connection notification setting. Turning it on cancels a pending
     * delayedTask and, in state 7, refreshes the notification. Turning it off in state 7 sends 25,
     * which notifyStatus answers by cancelling notification 1005, because 25 is not 7. 2001 and
     * 2002 re-announce the state outside 7, and 2003 in any state.
     */
    public void onSettingEvent(int e){
        boolean show = false;
        if(e == 2000){
            show = VpnPrefs.getInstance().isConnectionNotiOn();
            if(show){
                mainHandler.removeCallbacks(delayedTask);
                if(getState() == 7){
                    if(this.currentConnected != null){
                        notifyStatus(25, false, this.currentConnected.lastDownMaxSpeed, this.currentConnected.speedSample);
                    }else{
                        notifyState(25);
                    }
                }
            }else if(getState() == 7) {
                notifyState(25);
            }
        }else if(e == 2001) {
            show = VpnPrefs.getInstance().isEasyConnectEnabled();
            if(getState() != 7){
                notifyState(getState());
            }
        }else if(e == 2003){
            notifyState(getState());
        }else if(e == 2002){
            if(getState() != 7){
                notifyState(getState());
            }
        }
        String settingLog = "settingEvent " + e + ", on=" + show;
        AppLogger.logLast();
    }

    public String getCurrentServerName(){
        ProfileInfo profile = VpnApiWrapper.getInstance().getLastConnectedProfile();
        return profile != null ? profile.name:"";
    }

    /**
     * Posts the toast to the main thread, so callers on any thread can use it; nothing is shown
     * when there is no handler.
     */
    public final void showToast(final String text){
        Handler handler = this.mainHandler;
        if(handler != null){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastCompat.makeText(ConnectionInfoManager.this.context, text, 1).show();
                }
            });
        }
    }

    /**
     * Gives the profile address only in state 7 with a profile set, and an empty string otherwise.
     */
    public synchronized String getCurrentProfileAddress(){
        if(this.state == 7 && this.currentProfile != null){
            return this.currentProfile.address.toString();
        }
        return "";
    }

    public synchronized VpnSession getLastConnectionSession(){
        String sessionLog = "getLastConnectionSession " + this.currentSession;
        AppLogger.logLast();
        return this.currentSession;
    }

    public synchronized void updateState(int state){
        updateStateMessage(state, "");
    }

    public synchronized void setService(ConnectionService service){
        this.service = service;
    }

    public synchronized boolean isReady(){
        return this.ready;
    }

    public synchronized void setReady(boolean ready){
        this.ready = ready;
    }

    public void setSuppressPolling(boolean suppress){
        this.suppressPolling = suppress;
    }

    /**
     * Order: total down, total up, last down delta, last up delta, as of the last update made
     * while the screen was on.
     */
    public long[] getByteCounts(){
        return new long[]{this.downBytes, this.upBytes, this.downDelta, this.upDelta};
    }

    /**
     * Joins type name and extra info with an underscore when both are present, else returns
     * whichever is present. Example: type WIFI with extra info x gives WIFI_x. A null info or two
     * empty parts give null.
     */
    public static String describeNetwork(NetworkInfo info){
        if(info != null){
            if(!TextUtils.isEmpty(info.getTypeName()) && !TextUtils.isEmpty(info.getExtraInfo())){
                return info.getTypeName() + "_" + info.getExtraInfo();
            }
            if(!TextUtils.isEmpty(info.getTypeName())){
                return info.getTypeName();
            }
            if(!TextUtils.isEmpty(info.getExtraInfo())){
                return info.getExtraInfo();
            }
        }
        return null;
    }

    /**
     * Closes the previous session first: it is cancelled with perspective 6 when no report was
     * sent, ended, and its icon dropped. The new session goes to the front of sessions and
     * receives the window settings, and its icon starts loading. A null session still closes the
     * old one and keeps it as current.
     */
    public synchronized void setCurrentSession(VpnSession session){
        if(this.currentSession != null){
            String lastLog = "last conn info " + this.currentSession;
            AppLogger.logLast();
            if(!this.currentSession.hadReportError()){
                cancelState();
            }

            this.currentSession.reportEnd();
            this.currentSession.flagImage = null;
        }
        String addLog = "addConnectionSession " + session;
        AppLogger.logLast();
        if(session != null){
            this.sessions.add(0, session);
            this.currentSession = session;
            this.currentSession.startTime = System.currentTimeMillis();
            // Both values come from remote config; the window is given in seconds, so the default
            // 90 becomes 90000 ms.
            this.currentSession.maxAttempts = RemoteConfigManager.getIntPref("udp_window_count", DEFAULT_MAX_ATTEMPTS);
            this.currentSession.windowMillis = RemoteConfigManager.getIntPref("udp_window_within_check_ts", (int)DEFAULT_WINDOW_SECONDS)*1000L;
            preloadProfileIcon(session);
        }
        lostNetTime = 0;
    }

    /**
     * A null session is ignored; otherwise it becomes the VIP session and is added to the capped
     * list that findVipSession searches.
     */
    public synchronized void setVipSession(Session session){
        String addLog = "addVipSession " + session;
        AppLogger.logLast();
        if(session != null){
            this.vipSession = session;
            addVipSessionToList(session);
        }
    }

    /**
     * The newest record goes to index 0, and a key already present in connectedByKey keeps its
     * older record.
     */
    public final synchronized void addConnectedInfo(ConnectionStats info){
        this.connectedHistory.add(0, info);
        if(!TextUtils.isEmpty(info.connectionId)){
            if(!this.connectedByKey.containsKey(info.connectionId)){
                this.connectedByKey.put(info.connectionId, info);
            }
        }
        String sizeLog = "addConnectedInfo: size " + this.connectedHistory.size();
        AppLogger.logLast();
        // At 51 entries the oldest record is removed together with its key, bringing the list back
        // to 50.
        if(this.connectedHistory.size() > MAX_COUNT_SAVED){
            ConnectionStats notUsed = null;
            notUsed = this.connectedHistory.get(this.connectedHistory.size() - 1);
            if(notUsed != null){
                if(!TextUtils.isEmpty(notUsed.connectionId)){
                    this.connectedByKey.remove(notUsed.connectionId);
                }
                this.connectedHistory.remove(this.connectedHistory.size() - 1);
            }
        }
        String afterLog = "addConnectedInfo: after size " + this.connectedHistory.size();
    }

    /**
     * Same newest-first order and 50-entry cap as connectedHistory, without a key map.
     */
    public final synchronized void addVipSessionToList(Session session){
        this.vipSessions.add(0, session);
        String sizeLog = "addVipSessionList: size " + this.vipSessions.size();
        AppLogger.logLast();
        if(this.vipSessions.size() > MAX_COUNT_SAVED){
            Session notUsed = null;
            notUsed = this.vipSessions.get(this.vipSessions.size() - 1);

            if(notUsed != null){
                this.vipSessions.remove(this.vipSessions.size() - 1);
            }
        }
    }

    /**
     * Returns the first match, which is the newest session with that id, or null.
     */
    public final synchronized Session findVipSession(String sessionId){
        Session matched = null;
        for(int i=0;i<this.vipSessions.size();i++){
            Session current = this.vipSessions.get(i);
            if(current != null && !TextUtils.isEmpty(current.sessionId)){
                if(current.sessionId.equals(sessionId)){
                    matched = current;break;
                }
            }
        }
        return matched;
    }

    /**
     * Loads the session region's icon on a background thread and stores it, rounded, on the
     * session. The address is built from the region's numeric strategy value and its tag.
     */
    public final void preloadProfileIcon(final VpnSession session){
        ServerNode node = RegionManager.INSTANCE.getRegionById(session.regionId);
        if(node != null){
            String callingCode = node.strategy;
            String countryCode = node.tag;
            int code = 0;
            // A strategy value that is not a number leaves code at 0, and no address is built.
            try{
                code = Integer.parseInt(callingCode);
            }catch (Exception e){
            }
            String uri = "";
            build:
            {
                if(code > 0){
                    String suffix = null;
                    // shared calling codes are resolved by country code
                    if(code == 1 || code == 7 || code == 1809 || code == 1868){
                        try{
                            if(!"US".equals(countryCode) && !"RU".equals(countryCode)){
                                if(!"CA".equals(countryCode) && !"KZ".equals(countryCode) && !"TT".equals(countryCode)){
                                    if("BS".equals(countryCode)){
                                        code = 1242;
                                    }else if("BB".equals(countryCode)){
                                        code = 1246;
                                    }else if("AI".equals(countryCode)){
                                        code = 1264;
                                    }else if("AG".equals(countryCode)){
                                        code = 1268;
                                    }else if("KY".equals(countryCode)){
                                        code = 1345;
                                    }else if("BM".equals(countryCode)){
                                        code = 1441;
                                    }else if("MS".equals(countryCode)){
                                        code = 1664;
                                    }else if("MP".equals(countryCode)){
                                        code = 1670;
                                    }else if("GU".equals(countryCode)){
                                        code = 1671;
                                    }else if("LC".equals(countryCode)){
                                        code = 1758;
                                    }else if("VC".equals(countryCode)){
                                        code = 1784;
                                    }else if("PR".equals(countryCode)){
                                        code = 1787;
                                    }else if("GD".equals(countryCode)){
                                        code = 1809;
                                    }else{
                                        if(!"JM".equals(countryCode)){
                                            break build;
                                        }
                                        code = 1876;
                                    }
                                }else{
                                    suffix = countryCode;
                                }
                            }
                        }catch (Exception e){
                        }
                    }
                    // The file name is the code, or code_tag when a suffix was set;
                    // String.valueOf(1) plus _CA gives 1_CA.
                    uri = TextUtils.isEmpty(suffix)
                            ? String.format(Locale.US, "http://icons.example/callblock/country_icons/default/%s.png",
                            String.valueOf(code))
                            : String.format(Locale.US, "http://icons.example/callblock/country_icons/default/%s.png",
                            String.valueOf(code) + "_" + suffix);
                }
            }
            String uriLog = "preloadProfileIcon uri " + uri;
            AppLogger.logLast();
            try{
                final String iconUri = uri;
                // A failure inside the task only prints the stack trace and leaves flagImage
                // unset.
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                            RequestBuilder<Bitmap> request = Glide.with(ConnectionInfoManager.this.context).asBitmap();
                            request.load(iconUri);
                            request.apply(options);
                            int width = DisplayUtils.dp2px(45.0F);
                            int height = DisplayUtils.dp2px(45.0F);
                            // submit starts the load on the main thread; this runnable already runs
                            // on a background thread, so target.get() waits for the bitmap.
                            FutureTarget<Bitmap> target = request.submit(width, height);
                            Bitmap bitmap = target.get();
                            AppLogger.logLast();
                            // The bitmap lands on the session captured at the call, which may no
                            // longer be current; notifyStatus later copies flagImage into the
                            // connection's thumbnail.
                            session.flagImage = MiscUtils.toRoundBitmap(bitmap);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }catch (Exception e){
                String errLog = "preloadProfileIcon onException " + e;
            }
        }
    }

    /**
     * EventBus calls this on the main thread; the instance lock makes it wait for an onResult or
     * onLog call already running.
     */
    public synchronized void onEventMainThread(ConnectivityEvent event){
        String typeLog = "ConnectivityChanged type is " + event.type + ", event's connected " + event.connected;
        AppLogger.logLast();
        int sdk = Build.VERSION.SDK_INT;
        boolean doReconnect = false;
        // The type 17 event on SDK 21 and up, which the log calls the vpn type, returns right
        // after touching the session, so it changes neither hasNetwork nor lostNetTime.
        boolean fromVpn = sdk >= 21 && event.type == 17;
        String vpnTypeLog = "ConnectivityChanged type is from vpn type: " + fromVpn;
        AppLogger.log("connlog:net chg online:" + event.connected + ", is vpn type:" + fromVpn);
        getInstance().touchSession();
        if(fromVpn){
            return;
        }
        // Any other connectivity event marks an unreported flagP session as ended, which later
        // turns a reason of 6 into 11 in reportConnectedInfo.
        if(this.currentSession != null && this.currentSession.flagP && !this.currentSession.hadReportError()){
            this.currentSession.sessionEnded = true;
        }
        boolean connected = event.connected;
        // changed compares with the previous event, so two events in a row reporting the same
        // connectivity are not treated as a return or a new loss.
        boolean changed = connected != hasNetwork;
        String netLog = "ConnectivityChanged has net " + connected + ", changed=" + changed + ", ts=" + lostNetTime;
        if(this.currentSession != null){
            String checkLog = "ConnectivityChanged no net check " + this.currentSession.noNetCheck;
        }
        hasNetwork = connected;
        if(hasNetwork){
            if(changed){
                // The window is reloaded on each return, and the difference is measured from the
                // stored loss time. Example: lost at 50000 ms and back at 57000 ms gives 7000,
                // within the 10000 ms default.
                reconnectDurationMs = RemoteConfigManager.getIntPref("reconnect_duration_after_wifi_resume", 10000);
                long diff = System.currentTimeMillis() - lostNetTime;
                String durationLog = "check reconnect a new profile... " + reconnectDurationMs;
                String diffLog = "check reconnect a new profile... diff " + diff;
                // A reconnect also needs a session with a profile and a VIP session active within
                // reconnect_duration_v2 minutes, isMainUiLeft true and consent already granted.
                if(diff <= reconnectDurationMs && this.currentSession != null && this.currentSession.getProfile() != null){
                    long now = System.currentTimeMillis();
                    boolean sideMenu = !VpnPrefs.getInstance().isMainUiLeft();
                    boolean needVpnInit = needsVpnPermission();
                    int serverType;
                    int discountQuota;
                    if(this.vipSession != null){
                        long vipReconnectTime = RemoteConfigManager.getIntPref("reconnect_duration_v2", 5) * 60000L;
                        if(now - this.vipSession.lastActiveStartTime <= vipReconnectTime && !sideMenu && !needVpnInit){
                            serverType = this.vipSession.serverType;
                            discountQuota = this.vipSession.discountScore;
                            doReconnect = true;
                        }else{
                            serverType = 0;
                            discountQuota = 0;
                        }
                    }else{
                        serverType = 0;
                        discountQuota = 0;
                    }
                    String reconnectLog = "reconnect a new profile...vip doReconnect " + doReconnect;
                    if(doReconnect){
                        // The intent carries the region, the current level, -1, 4 and the VIP
                        // server type and discount. reconnectType 1 is what isReconnecting checks,
                        // and the pull-back alarm is cancelled and reset.
                        context.startService(ConnectionService.buildReconnectIntent(FreeVPNApplication.instance, this.currentSession.regionId, this.levelControl.getLevel(), -1, 4, serverType, discountQuota));
                        this.currentSession.reconnectType = 1;
                        UserPullBackManager.getInstance().cancelAlarm();
                        UserPullBackManager.getInstance().resetState();
                    }
                }
                // The loss time is cleared on every return, whether or not a reconnect started.
                lostNetTime = 0L;
            }
        }else{
            int lastState = getState();
            // Only a changed, flagP session not cancelled via 1 records the loss time; the
            // remaining steps run on every network-down event.
            if(changed && this.currentSession != null && this.currentSession.flagP && this.currentSession.cancelVia != 1){
                lostNetTime = System.currentTimeMillis();
            }
            // While down, the disconnect report is sent, the session ended, and an unreported
            // non-flagP session gets failure report 2 with code 6.
            reportDisconnectInfo();
            String reportLog = "ConnectivityChanged has net " + connected + ", report session=" + this.currentSession;
            if(this.currentSession != null){
                this.currentSession.reportEnd();
            }
            if(this.currentSession != null && !this.currentSession.hadReportError() && !this.currentSession.flagP){
                this.currentSession.reportNetwork((byte) 2, 6);
                this.currentSession.markReportError();
            }
            // The engine is stopped with the state at the time of the loss, which decides in
            // onDisconnect whether 23 is set and the alarm scheduled.
            onDisconnect(lastState);
        }
    }

    /**
     * Announces the current state once more, then undoes registerListeners: the status and general
     * listeners are removed and the error listener added.
     */
    public void onServiceStop(){
        notifyState(getState());
        VpnApiWrapper.getInstance().removeListener(this);
        VpnApiWrapper.getInstance().removeStatusListener(this);
        VpnApiWrapper.getInstance().addErrorListener(this);
    }

    /**
     * Only calls reportEnd on the current session, under the lock; nothing happens without a
     * session.
     */
    public synchronized void touchSession(){
        if(this.currentSession != null){
            this.currentSession.reportEnd();
        }
    }

    public int getState() {
        return this.state;
    }

    /**
     * Reads the first #-separated part starting with E: and parses it after removing E: and every
     * colon. Example: E:565 gives 565. When that parse fails, a part with three or more colon
     * fields uses the second: E:5:x gives 5. Without any usable part the result is 0.
     */
    public final int parseErrorCode(String meta){
        boolean empty = TextUtils.isEmpty(meta);
        int code = 0;
        if(!empty){
            String[] parts = meta.split("#");
            if(parts != null){
                for(int i = 0; i < parts.length; i++){
                    String part = parts[i];
                    if(!TextUtils.isEmpty(part) && part.startsWith("E:")){
                        // Removing every colon merges trailing fields, so the fallback split below
                        // is needed for text after the code.
                        String digits = part.replace("E:", "").replace(":", "");
                        try{
                            return Integer.parseInt(digits);
                        }catch (Exception e){
                            // A second parse failure is swallowed, and the scan goes on with the
                            // next part.
                            try{
                                String[] fields = part.split(":");
                                if(fields != null && fields.length >= 3){
                                    code = Integer.parseInt(fields[1]);
                                }
                                return code;
                            }catch (Exception e2){
                            }
                        }
                    }
                }
            }
        }
        return code;
    }

    /**
     * Classifies an engine log line: the first matching phrase picks a failure code from 501 up,
     * management commands become trace events, and other error lines become generic events.
     * handleErrorFlags then sets session flags from the result.
     */
    @Override
    public synchronized void onLog(String log) {
        String newLog = "newLog:" + log;
        AppLogger.logLast();
        AppLogger.log("newLog:" + log);
        int reportCode = 0;
        boolean management = false, openTunErr = false;
        // A tun-opening line sets nothing, so it is neither reported nor flagged.
        if(log.contains("Opening tun interface")){
            management = false;
        }else if(!TextUtils.isEmpty(log) && log.contains("MANAGEMENT: CMD")){
            management = true;
            reportCode = 0;
        }else{
            // Phrases are checked in order and the first match wins, so more specific phrases must
            // stay above the broader ones they contain, such as fatal tls error above tls error:.
            if(log.toLowerCase().contains("could not add dns server")){
                reportCode = 501;
            }else if(log.toLowerCase().contains("could not configure ip address")){
                reportCode = 502;
            }else if(log.toLowerCase().contains("error getting proxy")){
                reportCode = 503;
            }else if(log.toLowerCase().contains("unrecognized route cmd")){
                reportCode = 504;
            }else if(log.toLowerCase().contains("not parse management password")){
                reportCode = 505;
            }else if(log.toLowerCase().contains("routes are broken")){
                reportCode = 506;
            }else if(log.toLowerCase().contains("local ip address unset and received")){
                reportCode = 507;
            }else if(log.toLowerCase().contains("error parsing dns server ip")){
                reportCode = 508;
            }else if(log.toLowerCase().contains("route rejected")){
                reportCode = 509;
            }else if(log.toLowerCase().contains("failed to open the tun")){
                reportCode = 510;
            }else if(log.toLowerCase().contains("this should not happen")){
                reportCode = 511;
            }else if(log.toLowerCase().contains("illegal thread state")){
                reportCode = 512;
            }else if(log.toLowerCase().contains("interruptedexception")){
                reportCode = 513;
            }else if(log.toLowerCase().contains("process exited with exit value")){
                reportCode = 514;
            }else if(log.toLowerCase().contains("error writing minivpn binary")){
                reportCode = 515;
            }else if(log.toLowerCase().contains("failed to make openvpn executable")){
                reportCode = 516;
            }else if(log.toLowerCase().contains("but only tun is possible")){
                reportCode = 517;
            }else if(log.toLowerCase().contains("does not support the vpnservice api")){
                reportCode = 518;
            }else if(log.toLowerCase().contains("profile specified in shortcut not found")){
                reportCode = 519;
            }else if(log.toLowerCase().contains("keychain access error")){
                reportCode = 520;
            }else if(log.toLowerCase().contains("error signing with android keystore")){
                reportCode = 521;
            }else if(log.toLowerCase().contains("vpn permission revoked by os")){
                reportCode = 522;
            }else if(log.toLowerCase().contains("on some custom ics images")){
                reportCode = 523;
            }else if(log.toLowerCase().contains("open tun device without ip")){
                reportCode = 524;
            }else if(log.toLowerCase().contains("no profile to start")){
                reportCode = 555;
            }else if(log.toLowerCase().contains("permission dialog cancel")){
                reportCode = 556;
            }else if(log.toLowerCase().contains("permission dialog press home cancel")){
                reportCode = 568;
            }else if(log.toLowerCase().contains("no profile to real start")){
                reportCode = 557;
            }else if(log.toLowerCase().contains("no vpn support image")){
                reportCode = 558;
            }else if(log.toLowerCase().contains("connection timed out")){
                reportCode = 565;
            }else if(log.toLowerCase().contains("have been connect-retry-max")){
                reportCode = 525;
            }else if(log.toLowerCase().contains("error in vpn profile check")){
                reportCode = 561;
            }else if(log.toLowerCase().contains("prepare vpnservice intent exception")){
                reportCode = 562;
            }else if(log.toLowerCase().contains("android establish() method returned null")){
                reportCode = 563;
            }else if(log.toLowerCase().contains("restricted users cannot establish vpn")){
                reportCode = 564;
            }else if(log.toLowerCase().contains("triggering management signal")){
                reportCode = 572;
            }else if(log.toLowerCase().contains("triggering management exit")){
                reportCode = 573;
            }else if(log.toLowerCase().contains("tcp send error")){
                reportCode = 574;
            }else if(log.toLowerCase().contains("tls handshake failed")){
                reportCode = 575;
            }else if(log.toLowerCase().contains("fatal tls error")){
                reportCode = 576;
            }else if(log.toLowerCase().contains("tls error:")){
                reportCode = 577;
            }else if(log.toLowerCase().contains("tls auth error")){
                reportCode = 578;
            }else if(log.toLowerCase().contains("no_profile_in_profile_mgr")){
                reportCode = 581;
            }else if(log.toLowerCase().contains("failed getting assets for archicture")){
                reportCode = 582;
            }else if(log.toLowerCase().contains("abi reported by native libraries")){
                reportCode = 583;
            }else if(log.toLowerCase().contains("/data/data/jp.velberia.security.vpn/cache/") && log.toLowerCase().contains("syntax error")
                    && log.toLowerCase().contains("armeabi")){
                reportCode = 584;
            }else if(log.toLowerCase().contains("permission denied (errno")){
                reportCode = 585;
            }else if(log.toLowerCase().contains("cannot create interface")){
                reportCode = 586;
            }else if(log.toLowerCase().contains("cannot set route")){
                reportCode = 587;
            }else if(log.toLowerCase().contains("authenticate/decrypt packet error")){
                reportCode = 592;
            }else if((!TextUtils.isEmpty(log) && (log.toLowerCase().contains("explicit_exit_notification") || log.toLowerCase().contains("tls_exit") || log.toLowerCase().contains("received, process exiting")))){
                //just ignore the msg
            } else if(!TextUtils.isEmpty(log) && (log.toLowerCase().contains("error") || log.toLowerCase().contains("exit") || log.toLowerCase().contains("fatal"))){
                // other error or exit messages are reported as openvpn events
                openTunErr = true;
                // A line with error, exit or fatal marks openTunErr. Two patterns give 570 or 571
                // instead; those codes are 500 and up, so they take the failure branch below,
                // where openTunErr has no effect.
                if(log.toLowerCase().contains("error") && log.toLowerCase().contains("does not require")){
                    reportCode = 571;
                }else if(log.toLowerCase().contains("error") && log.toLowerCase().contains("cannot find")){
                    reportCode = 570;
                }
            }
            // Any line reaching this branch is not a management command, even one that matched no
            // phrase at all.
            management = false;
        }

        if(!log.toLowerCase().contains("tls key negotiation failed to occur")){
            log.toLowerCase().contains("server poll timeout");
        }

        // A replay-window line sends ConnectReport 591 once per session, guarded by isLegacy, and
        // sets replay for handleErrorFlags.
        boolean replay = false;
        if(log.toLowerCase().contains("pid_err") && log.toLowerCase().contains("replay-window")){
            if(this.currentSession != null && !this.currentSession.isLegacy){
                new ConnectReport((byte) 50, 591, 0, this.currentSession.regionId, "", (byte)0,
                        this.currentSession.sessionId).send();
                this.currentSession.isLegacy = true;
            }
            replay = true;
        }
        // Codes below 500 report only management commands (type 2, with the prefix removed) and
        // generic error lines (type 4, code -99, with ERROR: removed and MANAGEMENT: shortened to
        // MG_); other lines are not reported.
        if(reportCode >=0 && reportCode < 500){
            if(management){
                String toLog = log.replace("MANAGEMENT: CMD","");
                VpnSession.reportEvent(this.currentSession, 2, 0, toLog);
            }else if(openTunErr){
                if(!TextUtils.isEmpty(log)){
                    String text = log;
                    if(text.startsWith("ERROR:")){
                        text = text.replace("ERROR:", "");
                    }
                    if(text.startsWith("MANAGEMENT:")){
                        text = text.replace("MANAGEMENT:","MG_");
                    }
                    log = text;
                }
                VpnSession.reportEvent(this.currentSession, 4, -99, log);
            }
        }else {
            String errLog = "find err log:" + reportCode +", " + log;
            // Codes 584 to 587 and 510 get a type 4 event with the log line. Every other failure
            // code sets session state 510, and of those only 514 and 563 carry the line. Each
            // failure code also gets a type 1 event.
            if(reportCode != 584 && reportCode != 585 && reportCode != 586 && reportCode != 587 && reportCode != 510){
                if(this.currentSession != null) {
                    this.currentSession.setState(510);
                }
                if(reportCode == 514 || reportCode == 563){
                    VpnSession.reportEvent(this.currentSession, 4, reportCode, log);
                }
            }else{
                VpnSession.reportEvent(this.currentSession, 4, reportCode, log);
            }
            VpnSession.reportEvent(this.currentSession, 1, reportCode, "");
        }
        // Runs for every line, also when reportCode is 0, so a replay line without a code still
        // updates the counters.
        handleErrorFlags(reportCode, replay);
    }

    /**
     * Only codes of 500 and up and replay lines change anything. 522 and the replay and 592
     * counters count only in state 7 with flagP.
     */
    public final void handleErrorFlags(int reportCode, boolean replay){
        if (reportCode >= 500 || replay) {
            // 522 sets permissionRevoked, which reportConnectedInfo turns into reason 9.
            if(reportCode == 522){
                if(this.currentSession != null && this.currentSession.flagP && state == 7){
                    AppLogger.logLast();
                    this.currentSession.permissionRevoked = true;
                }
            }else if(reportCode != 591 && !replay && reportCode != 592){
                // 510 sets flagT, which onResult reads as an open-tun failure when it decides on
                // an immediate retry.
                if(reportCode == 510){
                    AppLogger.logLast();
                    if(this.currentSession != null){
                        this.currentSession.flagT = true;
                    }
                }
            }else{
                // 592 raises flagV and a replay raises eventCount, which reportConnectedInfo turns
                // into reason 10.
                if(this.currentSession != null && this.currentSession.flagP && state == 7){
                    AppLogger.logLast();

                    if(reportCode == 592){
                        this.currentSession.flagV ++;
                    }else{
                        this.currentSession.eventCount++;
                    }
                    // A replay posts one DelayedReport per session, guarded by sampled, and only
                    // when checkRateLimit passes and the session was not cancelled. The count and
                    // elapsed milliseconds are cast to short for it.
                    if(replay){
                        if(this.currentSession != null && this.currentSession.checkRateLimit() && !this.currentSession.userCanceled
                                && !this.currentSession.sampled && state == 7){
                            this.currentSession.sampled = true;
                            final short count = (short) this.currentSession.eventCount;
                            final short duration = (short)(int)this.currentSession.elapsedMillis;
                            mainHandler.post(new DelayedReport(this, count, duration));
                        }
                    }else if(this.currentSession.flagV >= 2) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Both coordinates are -1.0 when no profile has been connected.
     */
    public double getLatitude()
    {
        ProfileInfo profile = VpnApiWrapper.getInstance().getLastConnectedProfile();
        return profile != null ? profile.latitude:-1.000;
    }
    public double getLongitude()
    {
        ProfileInfo profile = VpnApiWrapper.getInstance().getLastConnectedProfile();
        return profile != null ? profile.longitude:-1.000;
    }

    /**
     * States 13, 51, 59, 61, 60, 15, 16, 56 and -1 first set state 23 through updateState, which
     * reenters onResult. States 7 and 54 schedule pull-back alarm 4. The engine is stopped in
     * every case.
     */
    public void onDisconnect(int state){
        LogBuilder.newBuilder("disconnectVpn from status:").append(MiscUtils.stateName(state)).toString();
        AppLogger.logLast();
        if(state == 13 || state == 51 || state == 59 || state == 61 || state == 60 || state == 15 || state == 16
                || state == 56 || state == -1){
            ConnectionInfoManager.getInstance().updateState(23);
        }
        if(state == 7 || state == 54){
            UserPullBackManager.getInstance().scheduleAlarm(4);
        }
        VpnApiWrapper.getInstance().disconnectVpn((String) null);
    }

    /**
     * State 100 treats the message as an engine log line; any other state goes through onResult
     * under its name from stateName.
     */
    public synchronized void updateStateMessage(int state, String message) {
        if(state == 100){
            onLog(message);
        }else{
            onResult(MiscUtils.stateName(state), message);
        }
    }

    /**
     * The network type is read before taking the lock, and only the record current at that moment
     * receives it.
     */
    public final void updateNetType(){
        int netType = NetworkUtils.getNetType(this.context);
        synchronized (this){
            if(this.currentConnected != null){
                this.currentConnected.netType = netType;
                String netLog = "connection curr net type " + netType;
                AppLogger.logLast();
            }
        }
    }

    /**
     * Ignored while the screen is off, so the totals and speed statistics freeze until it is on
     * again. In state 7, each sample updates the peak speeds and, when fast, the averaging totals
     * of the running record.
     */
    @Override
    public void updateByteCount(long in, long out, long diffIn, long diffOut) {
        if(!DeviceInfo.isScreenInteractive(this.context)){
            AppLogger.logLast();
            return;
        }
        this.downBytes = in;
        this.upBytes = out;
        this.downDelta = diffIn;
        this.upDelta = diffOut;
        if(getState() == 7){
            if(this.currentConnected != null){
                this.currentConnected.elapsedTime = System.currentTimeMillis() - this.currentConnected.connectStartTime;
                // byte counts arrive every two seconds
                float down = diffIn / 2.0F;
                // Example: diffIn 409600 gives 204800 bytes per second, over the 102400 threshold,
                // so those bytes and 2 s are added to the totals.
                this.currentConnected.lastDownMaxSpeed = Math.max(this.currentConnected.lastDownMaxSpeed, down);
                if(down >= speedThreshold){
                    this.currentConnected.lastDownBytes += diffIn;
                    this.currentConnected.lastDownDuration += 2L;
                }
                float up = diffOut / 2.0F;
                this.currentConnected.speedSample = Math.max(this.currentConnected.speedSample, up);
                if(up >= speedThreshold){
                    this.currentConnected.lastResetTime += diffOut;
                    this.currentConnected.lastUpdateTime += 2L;
                }
            }
        }
        notifyByteCountListeners();
    }

    /**
     * Calls onComplete on each callback after each counted traffic sample.
     */
    public final synchronized void notifyByteCountListeners(){
        Iterator<StatusCallback> iterator = this.callbacks.iterator();
        while (iterator.hasNext()){
            StatusCallback cb = iterator.next();
            cb.onComplete();
        }
    }

    public synchronized boolean isPaused(){
        return paused;
    }

    public synchronized String getVipSessionId(){
        return vipSession != null ? vipSession.sessionId:null;
    }

    public synchronized void cancelState() {
        cancelSession(6);
    }

    /**
     * Stores the perspective in cancelVia and marks the session cancelled. A cancel report with
     * code 8 goes out only for an unreported, non-flagP session. cancelState passes 6; cancelVia 1
     * is what triggers the rating prompt when state 7 ends.
     */
    public synchronized void cancelSession(int perspective) {
        if(this.currentSession != null){
            this.currentSession.cancelVia = perspective;
            this.currentSession.userCanceled = true;
            if(!this.currentSession.hadReportError()) {
                if (!this.currentSession.flagP) {
                    this.currentSession.reportNetwork((byte) 8, perspective);
                    this.currentSession.markReportError();
                }
            }
        }
    }

    public synchronized void setServerIp(String serverIp) {
        String ipLog = "setCurrentSessionServerIp " + serverIp;
        AppLogger.logLast();
        if(this.currentSession != null){
            this.currentSession.extraInfo = serverIp;
        }
    }

    /**
     * The reason goes onto the running record as the priority that reportConnectedInfo maps;
     * without a running record it is dropped.
     */
    public synchronized void setDisconnectReason(int reason) {
        if(this.currentConnected != null){
            String reasonLog = "updateOngoingDisconnectReason " + reason;
            AppLogger.logLast();
            this.currentConnected.priority = reason;
        }
    }

    /**
     * Set after every terminal code that has a session; the flag is kept on the session.
     */
    public synchronized void markNoReport(){
        if(this.currentSession != null){
            this.currentSession.noReport = true;
        }
    }

    /**
     * Only the first call per session stamps the time; onResult calls this on each entry into 7.
     */
    public synchronized void markLastEvent(){
        if(this.currentSession != null && this.currentSession.lastEventTimeMillis <= 0L){
            this.currentSession.lastEventTimeMillis = System.currentTimeMillis();
        }
    }

    /**
     * Only the first call per session stamps the time; subtracted from lastEventTimeMillis it
     * gives the real connecting time.
     */
    public synchronized void markConnecting(){
        if(this.currentSession != null && this.currentSession.connectedTimeMillis <= 0L){
            this.currentSession.connectedTimeMillis = System.currentTimeMillis();
        }
    }

    /**
     * VpnService.prepare returns an Intent when the user still has to grant VPN consent and null
     * when it is granted. An exception leaves the intent null, so it counts as granted.
     */
    public final boolean needsVpnPermission(){
        Intent intent = null;
        try{
            intent = VpnService.prepare(this.context);
        }catch (Exception e){
        }
        return intent != null;
    }

    public boolean isTrustedSession(){
        VpnSession session = this.currentSession;
        return session != null ? session.trusted:false;
    }

    public final synchronized void notifyState(int state){
        notifyStatus(state, false, 0 ,0);
    }

    /**
     * 0 outside state 7; otherwise milliseconds since the last entry into 7.
     */
    public long getUptime(){
        return this.state == 7 ? (System.currentTimeMillis() - this.connectedAt):0;
    }

    /**
     * Applies the VIP session's discount to its region. On success the level is lowered by the
     * discount (max 10 and discount 3 give 7), and any returned info triggers the COMMAND 6
     * broadcast. vipSession is read when the callback runs, not when the request starts.
     */
    public final void refreshDiscountQuota(){
        VpnApiWrapper.getInstance().setRegionOptionWithCallback(vipSession.regionId, vipSession.discountScore, new RegionCallback() {
            public void onResult(SimpleUserInfo info, boolean success) {
                String quotaLog = "on discount quota done " + info;
                AppLogger.logLast();
                if(success){
                    int maxLevel = LevelFactory.create().getMaxLevel() - vipSession.discountScore;
                    LevelFactory.create().setLevel(maxLevel);
                }
                if(info != null){
                    broadcastDiscount(vipSession.discountScore, vipSession.regionId);
                }
            }
        });
    }

    /**
     * Sends COMMAND 6 with the discount and server; a failing broadcast is ignored.
     */
    public final void broadcastDiscount(int discountQuota, String server){
        Intent intent = new Intent("VPN_SERVICE_TASK_intl");
        intent.putExtra("COMMAND", 6);
        intent.putExtra("discountQuota", discountQuota);
        intent.putExtra("server", server);
        try{
            context.sendBroadcast(intent);
        }catch (Exception e){

        }
    }

    /**
     * Chooses notification 1005's content by status: 7 and 25 show the connected notification,
     * terminal codes and other codes show the easy-connect one when that setting is on and cancel
     * it otherwise. Each shown kind also refreshes the foreground notification.
     */
    public final synchronized void notifyStatus(int status, boolean hasTraffic, float down, float up){
        if(status != 7 && status != 25){
            // Terminal codes use kind 10. Because overlayState remembers the last kind, two
            // terminal notifications in a row give the second shouldReport false.
            if(MiscUtils.isTerminalCode(status)){
                if(VpnPrefs.getInstance().isEasyConnectEnabled()){
                    NotificationHelper.NotificationInfo info = new NotificationHelper.NotificationInfo();
                    info.shouldReport = false;
                    info.state = status;
                    info.vpnStatus = RegionManager.INSTANCE.loadBestRegionFromPrefs();
                    if(10 != overlayState)
                    {
                        info.shouldReport = true;
                    }
                    overlayState = 10;
                    NotificationHelper.getInstance().showNotification(info, 1005);
                    NotificationBuilder foregroundBuilder = new NotificationBuilder(context, null);
                    VpnApiWrapper.getInstance().showForegroundNotification(foregroundBuilder.build(), 0);
                }else{
                    overlayState = 0;
                    NotificationHelper.getInstance().cancelNotification(1005);
                }
            }else if(VpnPrefs.getInstance().isEasyConnectEnabled()){
                NotificationHelper.NotificationInfo info = new NotificationHelper.NotificationInfo();
                info.shouldReport = false;
                info.state = status;
                info.vpnStatus = RegionManager.INSTANCE.loadBestRegionFromPrefs();
                if(11 != overlayState)
                {
                    info.shouldReport = true;
                }
                overlayState = 11;
                NotificationHelper.getInstance().showNotification(info, 1005);
                NotificationBuilder foregroundBuilder = new NotificationBuilder(context, null);
                VpnApiWrapper.getInstance().showForegroundNotification(foregroundBuilder.build(), 0);
            }else{
                // With easy connect off, a non-terminal status cancels 1005, except during session
                // states 14 and 15.
                overlayState = 0;
                if(this.currentSession != null){
                    if(14 != this.currentSession.state && 15 != this.currentSession.state){
                        NotificationHelper.getInstance().cancelNotification(1005);
                    }
                }else{
                    NotificationHelper.getInstance().cancelNotification(1005);
                }
            }
        }else{
            // With the connection notification off, only status 7 under easy connect is still
            // shown, and delayedTask cancels it 3000 ms later if the state is still 7.
            if(!VpnPrefs.getInstance().isConnectionNotiOn()){
                if(!VpnPrefs.getInstance().isEasyConnectEnabled() || status != 7) {
                    overlayState = 0;
                    NotificationHelper.getInstance().cancelNotification(1005);
                    return;
                }
                mainHandler.postDelayed(delayedTask, 3000);
            }
            NotificationHelper.NotificationInfo info = new NotificationHelper.NotificationInfo();
            info.shouldReport = false;
            info.state = status;
            info.vpnStatus = RegionManager.INSTANCE.loadBestRegionFromPrefs();
            // The title uses the region's host, or the region id when the region is unknown,
            // inside the connected_in_notification text; the timestamp is the connection start.
            if(this.currentConnected != null){
                if(this.currentSession != null){
                    this.currentConnected.thumbnail = this.currentSession.flagImage;
                }
                ServerNode node = RegionManager.INSTANCE.getRegionById(this.currentConnected.regionId);
                if(node != null){
                    info.title = node.host;
                }else{
                    info.title = this.currentConnected.regionId;
                }
                info.title =  String.format(Locale.ENGLISH, context.getResources().getString(R.string.connected_in_notification), info.title);
                info.timestamp = this.currentConnected.connectStartTime;
                Bitmap thumbnail = this.currentConnected.thumbnail;
            }
            // Speeds are formatted as two parts, joined, upper-cased and given a /s suffix; a
            // result without exactly two parts leaves the speed unset.
            if(hasTraffic){
                info.hasTraffic = false;
                String[] str = MiscUtils.humanReadableBytes((long)down, false);
                if(str.length == 2){
                    info.downloadSpeed = str[0] + str[1];
                    info.downloadSpeed = info.downloadSpeed.toUpperCase() + "/s";
                }
                str = MiscUtils.humanReadableBytes((long)up, false);
                if(str.length == 2){
                    info.uploadSpeed = str[0] + str[1];
                    info.uploadSpeed = info.uploadSpeed.toUpperCase() + "/s";
                }
            }
            // Kind 12 is the connected notification; shouldReport is set only when the previous
            // kind differed.
            if(12 != overlayState)
            {
                info.shouldReport = true;
            }
            overlayState = 12;
            NotificationHelper.getInstance().showNotification(info, 1005);
            NotificationBuilder foregroundBuilder = new NotificationBuilder(context, null);
            VpnApiWrapper.getInstance().showForegroundNotification(foregroundBuilder.build(), 0);
            // Session state 15 additionally shows notification 1011, titled with the best region's
            // host when one is stored.
            if(this.currentSession != null && 15 == currentSession.state)
            {
                NotificationHelper.NotificationInfo networkDisconnectInfo = new NotificationHelper.NotificationInfo();
                ServerNode bestRegion = RegionManager.INSTANCE.loadBestRegionFromPrefs();
                if(null != bestRegion)
                {
                    String strServerName = bestRegion.host;
                    if(null != strServerName)
                    {
                        networkDisconnectInfo.title = context.getString(R.string.network_disconnect_notify_title, strServerName);
                    }
                }
                networkDisconnectInfo.message = context.getString(R.string.network_disconnect_notify_message);
                networkDisconnectInfo.footer = context.getString(R.string.alert_button_cancel);
                NotificationHelper.getInstance().showNotification(networkDisconnectInfo, 1011);
            }
        }
    }

    /**
     * Posted by notifyStatus when the connection notification is off; onSettingEvent removes it
     * when the setting is turned on. It cancels 1005 only if the state is still 7 when it runs.
     */
    public Runnable delayedTask = new Runnable() {
        @Override
        public void run() {
            boolean show = getState() == 7;
            if(show){
                overlayState = 0;
                NotificationHelper.getInstance().cancelNotification(1005);
            }
        }
    };


    /**
     * Set while a connect command's pipeline runs (ConnectionService.connectInternal until its
     * completion or failure).
     */
    public volatile boolean connecting;
    /** Set by a connect command; cleared only when the connect failed. */
    public volatile boolean busy;

    public void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }

    public boolean isConnecting() {
        return this.connecting;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    /** A reconnect (after the network returned or an abnormal drop) is under way. */
    public boolean isReconnecting() {
        VpnSession session = this.currentSession;
        return this.connecting && session != null && (session.reconnectType > 0 || session.state == 16 || session.state == 6);
    }

    /**
     * Drops what a connect left behind: stops the engine, unless a connect pipeline is still
     * running (it is disposed by the service, or ends on its own).
     */
    public void cancelPending() {
        // A running pipeline is recognized by connecting together with a live connectSubscription;
        // without one, connecting is cleared and the engine is stopped with the current state.
        if (this.connecting && this.service != null && this.service.connectSubscription != null) {
            return;
        }
        this.connecting = false;
        onDisconnect(getState());
    }

    /** A new connect starts: byte counts begin again from zero, and the engine service is bound. */
    public void beginConnect() {
        // The counters are reset under the lock before binding, so a new connection's totals start
        // from zero.
        synchronized (this) {
            this.downBytes = 0;
            this.upBytes = 0;
            this.downDelta = 0;
            this.upDelta = 0;
        }
        VpnApiWrapper.getInstance().bindVpnService();
    }

    public String getDeviceName() {
        return Build.MODEL;
    }

    public boolean isActive() {
        return getState() == 7;
    }

    /**
     * Speed cap of the running connection in Mbit/s: download_limit of the region config its
     * session applied, or -1 when there is none.
     */
    public double getDownloadSpeed() {
        VpnSession session = this.currentSession;
        Double limit = isActive() && session != null && session.config != null ? session.config.downloadLimit : null;
        return limit == null ? -1 : limit;
    }

    /** Same for upload (upload_limit). */
    public double getUploadSpeed() {
        VpnSession session = this.currentSession;
        Double limit = isActive() && session != null && session.config != null ? session.config.uploadLimit : null;
        return limit == null ? -1 : limit;
    }

    /** Announces the current state again (notification and callbacks). */
    public void refresh() {
        notifyState(getState());
        notifyCallbacks("");
    }
}
