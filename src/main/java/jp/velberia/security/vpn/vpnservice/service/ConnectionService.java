/*
 * Runs the VPN connection as an Android service: start intents carrying command 1 or 2 connect or
 * disconnect, and bound clients use the binder to register callbacks and read state, rates and
 * plan levels. A connect goes through connectInternal, which cancels earlier work, waits briefly
 * for the previous session to settle, builds a VpnSession, makes it current in
 * ConnectionInfoManager and starts two delayed RxJava chains off the main thread: a connectivity
 * test, and a config fetch, server select and profile apply chain, both handled on the main
 * thread. The chains share testSubscription and connectSubscription, so each can see or cancel the
 * other, and resetSession disposes both. Results come back through the ServiceEvents methods,
 * which post numbered messages to the static ServiceHandler; it broadcasts them on the main looper
 * to registered IConnectionCallback or IServiceStatusCallback clients. onCreate must run first,
 * since it sets mainHandler and appContext and attaches the handler.
 */
package jp.velberia.security.vpn.vpnservice.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import com.vm.shadowsocks.core.LocalVpnService;

import java.lang.ref.WeakReference;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import jp.velberia.security.vpn.FreeVPNApplication;
import jp.velberia.security.vpn.accountplan.UserPlanService;
import jp.velberia.security.vpn.cloud.error.CloudError;
import jp.velberia.security.vpn.cloud.error.RetrofitException;
import jp.velberia.security.vpn.ui_new.MainActivity;
import jp.velberia.security.vpn.vpnservice.VpnApiWrapper;

import unnamed.AppForegroundChecker;
import unnamed.AppLogger;
import unnamed.ConfigFetchFunction;
import unnamed.ConnectOverlayController;
import unnamed.ConnectivityException;
import unnamed.ConnectivityTestFunction;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import unnamed.DeviceClassifier;
import unnamed.IConnectionCallback;
import unnamed.IConnectionService;
import unnamed.IServiceStatusCallback;
import io.reactivex.schedulers.Schedulers;
import unnamed.KeyguardUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.MiscUtils;
import io.reactivex.Observable;
import unnamed.ProcessHelper;
import unnamed.ProfileApplyFunction;
import unnamed.ReportEvent;
import unnamed.RegionManager;
import unnamed.ServerNode;
import unnamed.ServerSelectFunction;
import unnamed.ServiceEvents;
import unnamed.Session;
import unnamed.StatusCallback;
import unnamed.StringUtils;
import io.reactivex.disposables.Disposable;
import unnamed.ProfileInfo;
import unnamed.VpnSession;

public class ConnectionService extends Service
        implements ServiceEvents
{
    /**
     * Set from FreeVPNApplication.instance in onCreate; read by showToast, by ToastRunnable
     * through getAppContext and by the VpnService.prepare check, so it is null until onCreate has
     * run.
     */
    public Context appContext;
    /**
     * Handle for the config fetch, server select and profile apply chain started by
     * connectInternal; disposed and nulled by cancelConnect, which the connectivity test's error
     * handler also reaches through stopConnecting.
     */
    public Disposable connectSubscription;
    /**
     * Handle for the delayed connectivity test. The connect chain's handlers treat null or
     * disposed as "test no longer running" and only then post state 53 themselves;
     * cancelConnectivityTest nulls it.
     */
    public Disposable testSubscription;
    /**
     * Created in onCreate on the main looper; connectOnMainThread and showToast post to it and do
     * nothing while it is still null.
     */
    public Handler mainHandler;
    /**
     * Session id of the VpnSession most recently started by connectInternal; resetSession sets it
     * to null before each new attempt and on disconnect.
     */
    public String lastSessionKey = "";

    /**
     * Static so one handler can serve the process; it holds the service only through a weak
     * reference, so once the service is collected later messages are dropped instead of keeping it
     * alive.
     */
    public static class ServiceHandler extends Handler
    {
        public WeakReference<ConnectionService> serviceRef = null;

        public ServiceHandler(Looper looper)
        {
            super(looper);
        }

        /**
         * Called from onCreate; a newly created service replaces the previous reference.
         */
        public final void attach(ConnectionService service)
        {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg)
        {
            // Only the four codes sent by notifyCallbacks and notifyCallbacksWithText are handled:
            // 100 calls onError and 101 onComplete on connection listeners, 102 calls
            // onPlanChanged and 103 onScoreChanged on status listeners; any other code returns
            // here.
            switch (msg.what)
            {
                case 100:
                case 101:
                case 102:
                case 103:
                    break;
                default:
                    return;
            }
            // Messages that arrive before attach or after the service has been collected are
            // dropped.
            if ((serviceRef == null) || (serviceRef.get() == null))
            {
                return;
            }

            if ((102 == msg.what) || (103 == msg.what))
            {
                RemoteCallbackList<IServiceStatusCallback> statusListeners = ( serviceRef.get()).statusListeners;
                // beginBroadcast snapshots the registered callbacks and is paired with
                // finishBroadcast after the loop; a RemoteException from one listener is caught
                // inside the loop, so the others still get the call and finishBroadcast is
                // reached.
                int count = statusListeners.beginBroadcast();
                for (int i = 0; i < count; i++)
                {
                    try
                    {
                        IServiceStatusCallback listener = statusListeners.getBroadcastItem(i);
                        if (msg.what == 102)
                        {
                            listener.onPlanChanged();
                        }
                        else if (msg.what == 103)
                        {
                            listener.onScoreChanged();
                        }
                        else
                        {
                            listener.onPlanChanged();
                            listener.onScoreChanged();
                        }
                    }
                    catch (RemoteException e)
                    {
                        //The RemoteCallbackList will take care of removing the dead object for us.
                    }
                }
                statusListeners.finishBroadcast();
            }
            else
            {
                // arg1 and arg2 carry the code and extra value given to onError; for 101 they are
                // -2. A non-String obj, including the null left by notifyCallbacks, is sent as an
                // empty message.
                final int arg1 = msg.arg1;
                final int arg2 = msg.arg2;
                String message = "";
                if (msg.obj instanceof String) {
                    message = (String) msg.obj;
                }
                RemoteCallbackList<IConnectionCallback> listeners = ( serviceRef.get()).connectionListeners;
                int count = listeners.beginBroadcast();
                for (int i = 0; i < count; i++)
                {
                    try
                    {
                        IConnectionCallback listener = listeners.getBroadcastItem(i);
                        if (msg.what == 101)
                        {
                            listener.onComplete();
                        }
                        else if (msg.what == 100)
                        {
                            listener.onError(arg1, arg2, message);
                        }
                    }
                    catch (RemoteException e)
                    {
                        //The RemoteCallbackList will take care of removing the dead object for us.
                    }
                }
                listeners.finishBroadcast();
            }
        }
    }

    /**
     * One handler for the whole process, bound to the main looper so every listener call runs on
     * the main thread; each service attaches itself in onCreate.
     */
    public static final ServiceHandler handler = new ServiceHandler(Looper.getMainLooper());

    /**
     * Result of classifyException; every branch there that sets a code also sets isError and an
     * errorType of 1, and needsLogin is set only for server detail code 3.
     */
    public static class ErrorInfo
    {
        public boolean isError;
        public int errorType;
        public int errorCode;
        public String errorDetail;
        public boolean needsLogin;
    }

    ///////////////////////////

    /**
     * The service's binder: IConnectionService's stub that also hands out its service, so the
     * stub's unregister transactions reach the callback lists.
     */
    public abstract class ConnectionServiceBinder extends IConnectionService.Stub
    {
        public ConnectionService getService()
        {
            return ConnectionService.this;
        }
    }

    /**
     * Filled through the binder's registerCallback and broadcast to by ServiceHandler for codes
     * 100 and 101. RemoteCallbackList drops clients whose process dies, and kill in onDestroy
     * unregisters the rest.
     */
    public final RemoteCallbackList<IConnectionCallback> connectionListeners = new RemoteCallbackList<>();

    /**
     * Filled through registerStatusCallback and broadcast to for codes 102 and 103; killed in
     * onDestroy like the connection list.
     */
    public final RemoteCallbackList<IServiceStatusCallback> statusListeners = new RemoteCallbackList<>();

    /**
     * Calls from other processes arrive on binder threads; each method only delegates to the
     * ConnectionInfoManager, UserPlanService or VpnApiWrapper singletons and touches no service
     * field except the two callback lists.
     */
    public final IConnectionService.Stub binder = new ConnectionServiceBinder()
    {
        @Override
        public void registerCallback(IConnectionCallback callback) throws RemoteException
        {
            // A null callback is ignored rather than passed to RemoteCallbackList.register.
            if (callback != null)
            {
                AppLogger.debug();
                connectionListeners.register(callback);
            }
        }

        @Override
        public void registerStatusCallback(IServiceStatusCallback callback) throws RemoteException
        {
            if (callback != null)
            {
                AppLogger.debug();
                statusListeners.register(callback);
            }
        }

        // State, isConnected and both rate getters read ConnectionInfoManager's current values
        // directly, with no caching here.
        @Override
        public int getConnectionState()
        {
            return ConnectionInfoManager.getInstance().getState();
        }

        @Override
        public boolean isConnected() throws RemoteException
        {
            AppLogger.debug();
            return ConnectionInfoManager.getInstance().isActive();
        }

        @Override
        public double getDownloadRate()
        {
            AppLogger.debug();
            return ConnectionInfoManager.getInstance().getDownloadSpeed();
        }

        @Override
        public double getUploadRate()
        {
            AppLogger.debug();
            return ConnectionInfoManager.getInstance().getUploadSpeed();
        }

        // Only hands the region and server type to VpnApiWrapper.cacheRegion; no connect starts
        // here, connects go through onStartCommand with command 1.
        @Override
        public void connect(String regionId, int serverType) throws RemoteException
        {
            VpnApiWrapper.getInstance().cacheRegion(regionId, serverType);
        }

        @Override
        public void updateConnection(int code, String description) throws RemoteException
        {
            ConnectionInfoManager.getInstance().updateStateMessage(code, description);
        }

        // Sets UserPlanService's level from the given value; getMode reads that level back, while
        // getServiceState returns the maximum level.
        @Override
        public void setProtocol(int dataPoints) throws RemoteException
        {
            AppLogger.debug();
            UserPlanService.getInstance().setLevel(dataPoints);
        }

        @Override
        public int getMode() throws RemoteException
        {
            return UserPlanService.getInstance().getLevel();
        }

        @Override
        public int getServiceState() throws RemoteException
        {
            return UserPlanService.getInstance().getMaxLevel();
        }

        @Override
        public void setMode(int protocolType) {
            AppLogger.debug();
            ConnectionInfoManager.getInstance().onSettingEvent(protocolType);
        }

        // The flag goes straight to ConnectionInfoManager.setSuppressPolling.
        @Override
        public void setAutoConnect(boolean on) throws RemoteException {
            AppLogger.debug();
            ConnectionInfoManager.getInstance().setSuppressPolling(on);
        }
    };

    /**
     * Re-announces the current state through notifyState without changing it; called after a
     * disconnect command and during connectInternal so listeners see the state that now holds.
     */
    public final void reapplyConnectionState()
    {
        int state = ConnectionInfoManager.getInstance().getState();
        AppLogger.debug();

        ConnectionInfoManager.getInstance().notifyState(state);
    }

    /**
     * Every bind gets the same binder instance, whatever the intent.
     */
    @Override
    public IBinder onBind(Intent intent)
    {
        return binder;
    }

    /**
     * Order matters: mainHandler and appContext must exist before any start command uses them, and
     * attach must precede any message so ServiceHandler can reach the callback lists. The service
     * then registers itself with ConnectionInfoManager, as service and as StatusCallback, and as a
     * UserPlanService listener.
     */
    @Override
    public void onCreate()
    {
        super.onCreate();
        mainHandler = new Handler(Looper.getMainLooper());
        appContext = FreeVPNApplication.instance;
        handler.attach(this);
        String processLog = "onCreate isServiceProcess " + ProcessHelper.isServiceProcess();
        AppLogger.debug();

        ConnectionInfoManager.getInstance().registerListeners();
        ConnectionInfoManager.getInstance().setService(this);
        ConnectionInfoManager.getInstance().addCallback((StatusCallback) this);
        UserPlanService.getInstance().addListener(this);
    }

    /**
     * Reverses onCreate's registrations and kills both callback lists, after which registered
     * clients get no further calls.
     */
    @Override
    public void onDestroy()
    {
        AppLogger.debug();

        ConnectionInfoManager.getInstance().onServiceStop();
        ConnectionInfoManager.getInstance().setService(null);
        UserPlanService.getInstance().removeListener(this);
        connectionListeners.kill();
        statusListeners.kill();
    }

    /**
     * Binds VpnApiWrapper's VPN service on every start, then acts only on intents with the
     * SERVICE_ACTION action: command 1 connects, command 2 disconnects, any other command does
     * nothing. Returns START_NOT_STICKY when a connect stops early and START_STICKY otherwise.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        String logMessage = "Received start id " + startId + ": " + intent;
        AppLogger.debug();

        VpnApiWrapper.getInstance().bindVpnService();

        if ((intent != null) && (intent.getAction() != null) && (intent.getAction().equals("jp.velberia.security.vpn.SERVICE_ACTION")))
        {
            switch (intent.getIntExtra("command", 0))
            {
                case 1:
                    // Defaults apply to missing extras: protocol -1, connect reason 6, source 1,
                    // server type 0, score 0. buildConnectIntentWithOptions always sets all of
                    // these but serverName.
                    String regionId = intent.getStringExtra("regionId");
                    String serverName = intent.getStringExtra("serverName");
                    int protocolType = intent.getIntExtra("playType", -1);
                    int connectReason = intent.getIntExtra("connectReason", 6);
                    int source = intent.getIntExtra("connectSource", 1);
                    int serverType = intent.getIntExtra("serverType", 0);
                    int score = intent.getIntExtra("discountScore", 0);
                    boolean fromNoti = intent.getBooleanExtra("fromNoti", false);

                    // Sources 11, 14 and 15 get extra checks before connecting: VPN permission
                    // here, then device support and score below.
                    if ((11 == source) || (14 == source) || (15 == source))
                    {
                        if ((11 == source) && fromNoti)
                        {
                            reportEvent((byte) 10);
                        }

                        // VpnService.prepare returns null when the app already holds VPN
                        // permission; otherwise the user must approve it, so no connect is made
                        // here and MainActivity is opened over the keyguard with the source passed
                        // along. An exception from prepare is printed and leaves the intent null,
                        // so the connect goes on as if permission were held.
                        Intent prepare_intent = null;
                        try {
                            prepare_intent = VpnService.prepare(appContext);
                            String permissionLog = "start connection has permission " + prepare_intent;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (prepare_intent != null) {
                            ConnectOverlayController.getInstance().showStatusProgress();

                            KeyguardUtils.unlock(FreeVPNApplication.instance);
                            Intent startIntent = new Intent(this, MainActivity.class);
                            startIntent.putExtra("entry_from", 0x32);
                            startIntent.putExtra("connectSource", source);
                            startIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            KeyguardUtils.startActivity(this, startIntent);
                            return Service.START_NOT_STICKY;
                        }
                    }

                    // A missing app extra becomes an empty string, so connectInternal always
                    // stores a non-null extra.
                    byte scene = (byte) intent.getByteExtra("scene", (byte) 0);
                    String app = intent.getStringExtra("app");
                    if (app == null) {
                        app = "";
                    }
                    // Same three sources: the device must pass DeviceClassifier.isSupported, then
                    // the user's maximum plan level must cover the requested score.
                    if ((11 == source) || (14 == source) || (15 == source))
                    {
                        if (!DeviceClassifier.isSupported( FreeVPNApplication.instance))
                        {
                            // For 14 and 15 the overlay is set to state 61 and the message goes to
                            // a dialog when the app is in the foreground, otherwise to a toast;
                            // source 11 always gets the dialog.
                            if ((14 == source) || (15 == source))
                            {
                                ConnectOverlayController.getInstance().postConnectionState(61);
                                if (AppForegroundChecker.isForeground())
                                {
                                    MiscUtils.showMessageDialog(this, getString(2131821174), false);
                                } else {
                                    showToast(appContext.getResources().getString(2131821174));
                                }
                            }
                            else
                            {
                                MiscUtils.showMessageDialog(this, getString(2131821174), false);
                            }
                            return Service.START_NOT_STICKY;
                        }

                        int userScore = UserPlanService.getInstance().getMaxLevel();

                        String scoreLog = "userScore: " + userScore;
                        // Example: score 30 with a maximum level of 20 gives holeScore 10. Source
                        // 11 shows the shortage dialog; 14 and 15 instead save RegionManager's
                        // affordable node and connect to it with source 15, protocol 0 and the
                        // node's bucket and cost, falling back to state 61 and the dialog when
                        // there is none. Either way the requested connect is not made.
                        if (userScore < score)
                        {
                            int holeScore = score - userScore;
                            if (11 == source)
                            {
                                MiscUtils.showScoreShortageDialog(this, serverName, holeScore, false);
                            }
                            else if ((14 == source) || (15 == source))
                            {
                                ServerNode node = RegionManager.INSTANCE.findAffordableNode();
                                if (node != null)
                                {
                                    RegionManager.INSTANCE.saveCurrentRegion(node);
                                    connectInternal(node.label, 0, connectReason, (byte) 15, node.getBucket(), node.getCost(), scene, app);
                                }
                                else
                                {
                                    ConnectOverlayController.getInstance().postConnectionState(61);
                                    MiscUtils.showScoreShortageDialog(this, serverName, holeScore, true);
                                }
                            }
                            return START_NOT_STICKY;
                        }
                    }

                    // Reached for every other source, and for 11, 14 and 15 once all checks pass.
                    connectInternal(regionId, protocolType, connectReason, (byte) source, serverType, score, scene, app);
                    break;

                case 2:
                    // Disconnect defaults: reason 0x6 (6) and not cancelled by the user.
                    boolean cancelViaUser = intent.getBooleanExtra("cancelViaUser", false);
                    int disconnectReason = intent.getIntExtra("disconnectReason", 0x6);
                    // The disconnect reason is stored only while the state is 7; in any other
                    // state it is not recorded.
                    if (ConnectionInfoManager.getInstance().getState() == 7)
                    {
                        ConnectionInfoManager.getInstance().setDisconnectReason(disconnectReason);
                    }
                    else
                    {
                        ConnectionInfoManager.getInstance().getState();
                    }

                    String cancelLog = "cancelViaUser " + cancelViaUser;
                    // resetSession cancels pending work and both Rx chains first; a user cancel
                    // then also cancels ConnectionInfoManager's session with reason 1.
                    resetSession();
                    if (cancelViaUser)
                    {
                        AppLogger.log("connlog:clickcancel by user");
                        ConnectionInfoManager.getInstance().cancelPending();
                        ConnectionInfoManager.getInstance().cancelSession(1);
                    }
                    // Reason 0x16 (22) additionally sends report event 11.
                    if (disconnectReason == 0x16)
                    {
                        reportEvent((byte) 11);
                    }

                    String disconnectLog = "disConnectProfileFromUi " + intent.getStringExtra("shortcutProfileUUID");
                    reapplyConnectionState();
                    break;
            }
        }
        // Sticky, so the system may restart the service; a restart with a null intent only rebinds
        // the VPN service above.
        return Service.START_STICKY;
    }

    /**
     * Posts connectInternal to the main thread with scene 0 and an empty app; used by both
     * reconnect methods. Does nothing if onCreate has not yet set mainHandler.
     */
    public final void connectOnMainThread(final String regionId, final int protocolType, final int connectReason, final byte source, final int severType, final int scoreExpense)
    {
        Handler handler = this.mainHandler;
        if (handler != null)
        {
            handler.post(() ->
            {
                AppLogger.debug();
                connectInternal(regionId, protocolType, connectReason, source, severType, scoreExpense, (byte) 0, "");
            });
        }
    }

    /**
     * Posts a ToastRunnable so the toast is shown on the main looper whatever thread calls this;
     * dropped before onCreate.
     */
    public final void showToast(final String text)
    {
        Handler handler = this.mainHandler;
        if (handler != null)
        {
            handler.post(new ToastRunnable(this, text));
        }
    }

    /**
     * Every caller shown runs it on the main thread, either from onStartCommand or from a post in
     * connectOnMainThread, so the wait below holds that thread for up to three seconds.
     */
    public final void connectInternal(final String regionId, final int protocolType, final int connectReason, final byte source, final int severType, final int scoreExpense, final byte scene, final String app)
    {
        AppLogger.log("connlog:rid:" + regionId + ", source:" + source + ", score:" + scoreExpense);
        // These sources store a Session as ConnectionInfoManager's VIP session; the two reconnect
        // methods read regionId, discountScore and serverType from a Session of this kind.
        if ((1 == source) || (2 == source) || (3 == source) || (8 == source)
                || (11 == source) || (14 == source) || (15 == source))
        {
            Session session = new Session();
            session.lastActiveStartTime = System.currentTimeMillis();
            session.discountScore = scoreExpense;
            session.regionId = regionId;
            session.serverType = severType;
            ConnectionInfoManager.getInstance().setVipSession(session);
        }
        // With old state 7, reasons 4, 5 and 6 are recorded as the disconnect reason; in other
        // states reasons 4 and 5 cancel pending work and the current session with that reason. Any
        // other reason changes nothing here.
        int oldState = ConnectionInfoManager.getInstance().getState();
        if (oldState == 7)
        {
            if ((connectReason == 5) || (connectReason == 4) || (connectReason == 6))
            {
                ConnectionInfoManager.getInstance().setDisconnectReason(connectReason);
            }
        }
        else if ((connectReason == 5) || (connectReason == 4))
        {
            ConnectionInfoManager.getInstance().cancelPending();
            ConnectionInfoManager.getInstance().cancelSession(connectReason);
        }
        // Disposes both chains of any earlier attempt so their handlers cannot act on the new
        // session.
        resetSession();

        VpnSession lastSession = ConnectionInfoManager.getInstance().getLastConnectionSession();

        String waitLog = "busyWaitingLastSession=" + lastSession;
        AppLogger.debug();

        // t0 is taken before reapplyConnectionState, so that call counts toward the three seconds;
        // the loop ends early only if another thread moves lastSession.lastState to a final state
        // or to 7, 0x14 (20), 0x34 (52) or 0x11 (17).
        long t0 = System.currentTimeMillis();
        reapplyConnectionState();
        if (lastSession != null)
        {
            // Busy-wait up to 3 seconds for the previous session to reach a terminal state
            while ((System.currentTimeMillis() - t0 < 3000)
                    && (!MiscUtils.isFinalState(lastSession.lastState)) && (lastSession.lastState != 7)
                    && (lastSession.lastState != 0x14) && (lastSession.lastState != 0x34) && (lastSession.lastState != 0x11))
            {
            }
        }
        String waitDoneLog = "busyWaitingLastSession done " + lastSession;

        ConnectionInfoManager.getInstance().beginConnect();

        boolean isAutoChooseServer = false;
        // Sources 4 and 6 show the same toast and mark the session for automatic server choice; 4,
        // 5 and 6 also get a random start delay below.
        if (source == 4)
        {
            showToast(appContext.getResources().getString(2131821313));
            isAutoChooseServer = true;
        }
        else if (source == 6)
        {
            showToast(appContext.getResources().getString(2131821313));
            isAutoChooseServer = true;
        }

        // Fields are filled from the arguments under other names: sessionStatus holds
        // protocolType, protocolType holds connectReason, state holds source and mode holds
        // scoreExpense; reconnectLastSession reads mode back as the score.
        final VpnSession session = new VpnSession();
        session.deviceName = ConnectionInfoManager.getInstance().getDeviceName();
        session.lock = this;
        session.regionId = regionId;
        session.sessionStatus = protocolType;
        session.type = severType;
        session.protocolType = connectReason;
        session.state = source;
        session.mode = scoreExpense;
        session.scene = scene;
        session.extra = app;
        // Source 16, used by reconnectLastSession, marks the session finished from the start.
        if (source == 16)
        {
            session.finished = true;
        }

        String quotaLog = "session quota=" + scoreExpense;

        session.autoChooseServer = isAutoChooseServer;
        // Start delay for both chains: 1000 ms when the old state was 7, 500 to 999 ms for sources
        // 4, 5 and 6 (nextInt(500) gives 0 to 499), otherwise VpnSession's default.
        if (oldState == 7)
        {
            session.timeoutMillis = 1000;
        }
        else if ((source == 4) || (source == 5) || (source == 6))
        {
            session.timeoutMillis = (500 + new Random().nextInt(500));
        }
        // The session becomes current before either chain starts; state message 51 with the
        // region, plus the connecting and busy flags, mark the attempt as in progress until a
        // handler clears them.
        ConnectionInfoManager.getInstance().setCurrentSession(session);
        lastSessionKey = session.sessionId;
        ConnectionInfoManager.getInstance().updateStateMessage(51, regionId);
        ConnectionInfoManager.getInstance().setConnecting(true);
        ConnectionInfoManager.getInstance().setBusy(true);

        String delayLog = "Delay to test connectivity: " + session.timeoutMillis;
        AppLogger.debug();
        // After the delay ConnectivityTestFunction runs off the main thread and results return on
        // the main thread. A non-null session posts message 60; an error sets state 61 for
        // ConnectivityException and 53 otherwise, then disposes the connect chain through
        // stopConnecting, so a failed test ends the whole attempt.
        this.testSubscription = (Observable.just(session).delay( session.timeoutMillis, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).map(new ConnectivityTestFunction(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer()
        {
            @Override
            public void accept(Object t) {
                VpnSession session = (VpnSession) t;
                if (session != null) {
                    ConnectionInfoManager.getInstance().updateStateMessage(60, "");
                }
            }
        }, new Consumer()
        {
            @Override
            public void accept(Object t) {
                Throwable error = (Throwable) t;
                String failLog = "Connectivity test failed, e = " + error;
                AppLogger.debug();
                if ((error instanceof ConnectivityException)) {
                    ConnectionInfoManager.getInstance().updateState(61);
                } else {
                    ConnectionInfoManager.getInstance().updateState(53);
                }
                ConnectionService.stopConnecting(ConnectionService.this);
            }
        }));

        StringUtils.builder("Delay when getting config: ").append(session.timeoutMillis).toString();
        AppLogger.debug();
        // Runs beside the test with the same delay: ConfigFetchFunction, ServerSelectFunction and
        // ProfileApplyFunction map the session in turn off the main thread, and the handlers below
        // run on the main thread.
        this.connectSubscription = (Observable.just(session).delay(session.timeoutMillis, TimeUnit.MILLISECONDS).subscribeOn( Schedulers.io()).map(new ConfigFetchFunction(this)).map(new ServerSelectFunction(this)).map(new ProfileApplyFunction(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object t) {
                VpnSession response = (VpnSession) t;
                String nextLog = "onNext " + response;
                AppLogger.debug();
                // A reconnecting response stops the connectivity test, then posts states 56 and 53
                // in that order.
                if ((response != null) && (response.reconnecting)) {
                    ConnectionService.stopConnectivityTest(ConnectionService.this);
                    ConnectionInfoManager.getInstance().updateState(56);
                    ConnectionInfoManager.getInstance().updateState(53);
                    return;
                }
                // No session, no profile or connecting false ends the attempt: state 53 is posted
                // only if the test is no longer running, leaving a running test to post its own
                // result, then the flags are cleared and pending work cancelled.
                if ((response == null)
                        || (response.getProfile() == null)
                        || (!response.connecting)) {
                    if ((testSubscription == null) || (testSubscription.isDisposed())) {
                        ConnectionInfoManager.getInstance().updateState(53);
                    }
                    ConnectionInfoManager.getInstance().setConnecting(false);
                    ConnectionInfoManager.getInstance().setBusy(false);
                    ConnectionInfoManager.getInstance().cancelPending();
                }
            }
        }, new Consumer()
        {
            @Override
            public void accept(Object t) {
                Throwable exception = (Throwable) t;
                String errorLog = "Subscriber error " + exception;
                AppLogger.debug();
                // Same rule as onNext: state 53 only when the test is gone, then pending work and
                // both flags are cleared.
                if ((testSubscription == null) || (testSubscription.isDisposed())) {
                    ConnectionInfoManager.getInstance().updateState(53);
                }
                ConnectionInfoManager.getInstance().cancelPending();
                ConnectionInfoManager.getInstance().setConnecting(false);
                ConnectionInfoManager.getInstance().setBusy(false);
            }
        }, new Action() {
            // On completion pending work is cancelled and the connecting flag cleared.
            @Override
            public void run() {
                AppLogger.debug();
                ConnectionInfoManager.getInstance().cancelPending();
                ConnectionInfoManager.getInstance().setConnecting(false);
            }
        }));

    }

    /**
     * Does nothing when no test is running; otherwise disposes it, which stops its handlers from
     * firing, and nulls the field so the connect chain's handlers see the test as finished.
     */
    public final void cancelConnectivityTest()
    {
        if ((testSubscription != null) && (!testSubscription.isDisposed()))
        {
            StringUtils.builder("cancel test connectivity isUnsubscribed:").append(testSubscription.isDisposed()).toString();
            AppLogger.debug();
            testSubscription.dispose();
            testSubscription = null;
        }
    }

    /**
     * Does nothing when no connect chain is running; otherwise disposes it so none of its handlers
     * run, and nulls the field.
     */
    public final void cancelConnect()
    {
        if ((connectSubscription != null) && (!connectSubscription.isDisposed()))
        {
            StringUtils.builder("cancel connect isUnsubscribed:").append(connectSubscription.isDisposed()).toString();
            AppLogger.debug();
            connectSubscription.dispose();
            connectSubscription = null;
        }
    }


    /**
     * Run before each new attempt, on disconnect and before reconnecting: clears lastSessionKey,
     * cancels ConnectionInfoManager's pending work and disposes both chains.
     */
    public final void resetSession() {
        lastSessionKey = null;
        ConnectionInfoManager.getInstance().cancelPending();
        cancelConnectivityTest();
        cancelConnect();
    }

    /**
     * Stores the address string both in LocalVpnService's static field w and as VpnApiWrapper's
     * server domain; config and its address must be non-null because toString is called on the
     * address.
     */
    public final void applyServerConfig(ProfileInfo config) {
        LocalVpnService.w = config.address.toString();
        String keyVal = config.address.toString();
        VpnApiWrapper.getInstance().setServerDomain(keyVal);
    }

    /**
     * Shorthand for a connect intent with no server name, scene 0, empty app and fromNoti false.
     */
    public static Intent buildConnectIntent(Context context, String regionId, int protocol, int reason, int source, int serverType, int quota)
    {
        return buildConnectIntentWithOptions(context, regionId, protocol, reason, source, serverType, quota, null, (byte) 0, "", false);
    }

    /**
     * Builds the command-1 intent that onStartCommand reads, so the extra keys must match those
     * read there: "playType" carries the protocol and "discountScore" the quota. serverName is
     * added only when non-empty, so onStartCommand otherwise reads null.
     */
    public static Intent buildConnectIntentWithOptions(Context context, String regionId, int protocol, int reason, int source, int serverType, int quota, String serverName, byte scene, String app, boolean fromNoti)
    {
        Intent startIntent = new Intent(context, ConnectionService.class);
        startIntent.setComponent(new ComponentName(context, ConnectionService.class));
        startIntent.setAction("jp.velberia.security.vpn.SERVICE_ACTION");
        startIntent.putExtra("command", 1);
        startIntent.putExtra("regionId", regionId);
        startIntent.putExtra("playType", protocol);
        startIntent.putExtra("connectReason", reason);
        startIntent.putExtra("connectSource", source);
        startIntent.putExtra("serverType", serverType);
        startIntent.putExtra("discountScore", quota);
        startIntent.putExtra("fromNoti", fromNoti);
        startIntent.putExtra("scene", scene);
        startIntent.putExtra("app", app);
        if (!TextUtils.isEmpty(serverName))
        {
            startIntent.putExtra("serverName", serverName);
        }
        return startIntent;
    }

    /**
     * Reconnect after the network came back: a connect command for the same region with source 4
     * (server chosen automatically, toast shown).
     */
    public static Intent buildReconnectIntent(Context context, String regionId, int protocol, int reason, int source, int serverType, int quota)
    {
        return buildConnectIntent(context, regionId, protocol, reason, source, serverType, quota);
    }

    /**
     * Command 2; force becomes "cancelViaUser", which makes onStartCommand also cancel the session
     * with reason 1.
     */
    public static Intent buildDisconnectIntent(Context context, int reason, boolean force)
    {
        Intent startIntent = new Intent(context, ConnectionService.class);
        startIntent.setComponent(new ComponentName(context, ConnectionService.class));
        startIntent.setAction("jp.velberia.security.vpn.SERVICE_ACTION");
        startIntent.putExtra("command", 2);
        startIntent.putExtra("disconnectReason", reason);
        startIntent.putExtra("cancelViaUser", force);
        return startIntent;
    }

    /**
     * These static helpers give the anonymous handlers and ToastRunnable access to the service's
     * cancel methods, context and error mapping.
     */
    public static void stopConnectivityTest(ConnectionService service)
    {
        service.cancelConnectivityTest();
    }

    public static void stopConnecting(ConnectionService service)
    {
        service.cancelConnect();
    }

    public static Context getAppContext(ConnectionService service)
    {
        return service.appContext;
    }

    public static ErrorInfo buildErrorInfo(ConnectionService service, Exception ex)
    {
        return service.classifyException(ex);
    }

    /**
     * Sends a ReportEvent with the given id and a second byte fixed at 2; onStartCommand uses ids
     * 10 and 11.
     */
    public final void reportEvent(byte eventId)
    {
        ReportEvent reportEvent = new ReportEvent(eventId, (byte) 2);
        reportEvent.send();
    }

    /**
     * Queues a message on the static main-looper handler, so listener calls happen later on the
     * main thread, not inside this call; callers pass -2 for unused arguments.
     */
    public void notifyCallbacks(int what, int arg1, int arg2)
    {
        Message msg = handler.obtainMessage(what);
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.sendToTarget();
    }

    /**
     * Same as notifyCallbacks with the text in obj; ServiceHandler passes it to onError for code
     * 100.
     */
    public void notifyCallbacksWithText(int what, int arg1, int arg2, String info)
    {
        Message msg = handler.obtainMessage(what);
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = info;
        msg.sendToTarget();
    }

    /**
     * Maps an exception to an ErrorInfo; ex must be non-null. A message containing "unable to
     * resolve host" in any case sets 579 first, but every later branch that matches sets a new
     * code, so 579 survives only for a RetrofitException of a kind not handled below.
     */
    public final ErrorInfo classifyException(Exception ex) {
        ErrorInfo info = new ErrorInfo();
        String exLog = "start subscription ex :" + ex + "," + ex.getLocalizedMessage();
        AppLogger.debug();
        if ((!TextUtils.isEmpty(ex.getLocalizedMessage())) && (ex.getLocalizedMessage().toLowerCase().contains("unable to resolve host")))
        {
            info.isError = true;
            info.errorType = 1;
            info.errorCode = 579;
            info.errorDetail = "";
        }

        if ((ex instanceof RetrofitException))
        {
            RetrofitException apiError = (RetrofitException)ex;
            String orignalDetail = "";
            if (!TextUtils.isEmpty(ex.getLocalizedMessage()))
            {
                orignalDetail = ex.getLocalizedMessage();
                // The raw message is flattened to one line and dots become underscores, so
                // "Timeout.\nretry" becomes "Timeout_ retry".
                orignalDetail = orignalDetail.replace("\r", " ").replace("\n", " ").replace("\t", " ").replace(".", "_");
            }

            // The HTTP status stays 0 when there is no response, and a body that fails to parse as
            // CloudError is treated like a missing one.
            if (apiError.getKind() == RetrofitException.Kind.HTTP)
            {
                CloudError errBody = null;
                int httpRet = 0;
                if (apiError.getResponse() != null)
                {
                    httpRet = apiError.getResponse().code();
                }
                try
                {
                    errBody = apiError.getErrorBodyAs(CloudError.class);
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                }
                if ((errBody != null) && (errBody.getDetailError() != null))
                {
                    int codeDetail = errBody.getDetailError().getCode();
                    // Server detail codes 0 to 3 map to 700 to 703. Other detail codes fall back
                    // on the HTTP status: status 404 gives 500 + 404 = 904, while a status below
                    // 300 gives 704 with the detail code as text.
                    switch (codeDetail)
                    {
                        case 0:
                            info.isError = true;
                            info.errorType = 1;
                            info.errorCode = 700;
                            info.errorDetail = "";
                            break;
                        case 1:
                            info.isError = true;
                            info.errorType = 1;
                            info.errorCode = 701;
                            info.errorDetail = "";
                            break;
                        case 2:
                            info.isError = true;
                            info.errorType = 1;
                            info.errorCode = 702;
                            info.errorDetail = "";
                            break;
                        case 3:
                            info.isError = true;
                            info.errorType = 1;
                            info.errorCode = 703;
                            info.errorDetail = "";
                            break;
                        default:
                            if (httpRet >= 300)
                            {
                                info.isError = true;
                                info.errorType = 1;
                                info.errorCode = (500 + httpRet);
                                info.errorDetail = "";
                            } else {
                                info.isError = true;
                                info.errorType = 1;
                                info.errorCode = 704;
                                info.errorDetail = String.valueOf(codeDetail);
                            }
                    }
                    if (codeDetail == 3)
                    {
                        info.needsLogin = true;
                    }
                }
                else
                {
                    // Without a usable body the same rule holds: status 503 gives 1003, and
                    // anything below 300, including 0 when there was no response, gives 704.
                    if (httpRet >= 300)
                    {
                        info.isError = true;
                        info.errorType = 1;
                        info.errorCode = (500 + httpRet);
                        info.errorDetail = "";
                    } else {
                        info.isError = true;
                        info.errorType = 1;
                        info.errorCode = 704;
                        info.errorDetail = "";
                    }

                }

            }
            else if (apiError.getKind() == RetrofitException.Kind.NETWORK)
            {
                // NETWORK and UNEXPECTED errors put the status code and "##" before the flattened
                // message, e.g. status 500 with "Server error" gives "500##Server error", with
                // code 710 here and 730 for UNEXPECTED.
                if (apiError.getResponse() != null)
                {
                    orignalDetail = String.valueOf(apiError.getResponse().code()) + "##" + orignalDetail;
                }
                info.isError = true;
                info.errorType = 1;
                info.errorCode = 710;
                info.errorDetail = orignalDetail;
            }
            else if (apiError.getKind() == RetrofitException.Kind.TOKEN_EXPIERD)
            {
                // TOKEN_EXPIERD gives code 720 with the flattened message and no status prefix.
                info.isError = true;
                info.errorType = 1;
                info.errorCode = 720;
                info.errorDetail = orignalDetail;
            }
            else if (apiError.getKind() == RetrofitException.Kind.UNEXPECTED)
            {
                if (apiError.getResponse() != null)
                {
                    orignalDetail = String.valueOf(apiError.getResponse().code()) + "##" + orignalDetail;
                }
                info.isError = true;
                info.errorType = 1;
                info.errorCode = 730;
                info.errorDetail = orignalDetail;
            }
        }
        else
        {
            // Any exception that is not a RetrofitException gives 745.
            info.isError = true;
            info.errorType = 1;
            info.errorCode = 745;
            info.errorDetail = "";
        }
        return info;
    }

    /**
     * Releases VpnApiWrapper, then forwards the code to connection listeners as message 100 for
     * every code except 55 and 54; code 7 also stops the connectivity test first. Codes 14 and 17
     * additionally set state 23 after the notification is queued.
     */
    @Override
    public void onError(int code, int arg1, String description)
    {
        VpnApiWrapper.getInstance().release();
        boolean notify_callback = false;
        if (code == 7) {
            cancelConnectivityTest();
            notify_callback = true;
        } else if (code == 55) {
            AppLogger.debug();
        } else if (code == 54) {

        } else {
            if (!MiscUtils.isFinalState(code)) {
            }
            notify_callback = true;
        }
        if (notify_callback) {
            notifyCallbacksWithText(100, code, arg1, description);
        }
        if ((code == 14) || (code == 17)) {
            ConnectionInfoManager.getInstance().updateState(23);
        }
    }

    /**
     * Releases VpnApiWrapper and queues message 101, which calls onComplete on each connection
     * listener.
     */
    @Override
    public void onComplete()
    {
        VpnApiWrapper.getInstance().release();
        notifyCallbacks(101, -2, -2);
    }

    /**
     * Plan and score changes are relayed to status listeners as messages 102 and 103.
     */
    @Override
    public void onPlanChanged()
    {
        notifyCallbacks(102, -2, -2);
    }

    @Override
    public void onScoreChanged()
    {
        notifyCallbacks(103, -2, -2);
    }

    /**
     * Takes region, score and server type from the given Session, else from
     * ConnectionInfoManager's last VpnSession (mode holds its score, type its server type), else
     * nothing; with a non-empty region it posts a connect with source 16, protocol 0 and reason 0.
     */
    public void reconnectLastSession(Session lastSession) {
        resetSession();
        String regionId;
        int score;
        int type;
        if (lastSession != null) {
            regionId = lastSession.regionId;
            score = lastSession.discountScore;
            type = lastSession.serverType;
        } else {
            if (ConnectionInfoManager.getInstance().getLastConnectionSession() != null) {
                regionId = ConnectionInfoManager.getInstance().getLastConnectionSession().regionId;
                score = ConnectionInfoManager.getInstance().getLastConnectionSession().mode;
                type = ConnectionInfoManager.getInstance().getLastConnectionSession().type;
            } else {
                type = 0;
                score = 0;
                regionId = "";
            }
        }
        if (!TextUtils.isEmpty(regionId)) {
            connectOnMainThread(regionId, 0, 0, (byte) 16, type, score);
        }
    }

    /**
     * lastSession must be non-null here. Reconnects to its region with source 6 and reason 0x7, so
     * the connect shows the automatic-server toast and waits a random 500 to 999 ms, or 1000 ms
     * when the old state is 7.
     */
    public void reconnectAfterAbnormal(Session lastSession) {
        resetSession();
        String checkLog = "checkReconnForAbnormal=" + VpnApiWrapper.getInstance().checkReconnForAbnormal();
        AppLogger.debug();
        String regionId = lastSession.regionId;
        int score = lastSession.discountScore;
        int type = lastSession.serverType;
        if (!TextUtils.isEmpty(regionId)) {
            connectOnMainThread(regionId, 0, 0x7, (byte) 6, type, score );
        }
    }

}
