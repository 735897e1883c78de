/*
 * Keeps one process-wide client for a remote connection service that is bound by an explicit
 * intent, and forwards getters and setters to it as remote calls that fall back to fixed defaults
 * while unbound or when a call throws. On connect it registers two binder callbacks: errors and
 * completions fan out to StatusCallback listeners, and plan or score changes fan out to
 * StateListener listeners. It then posts a catch-up round of both notifications plus the current
 * state to the main thread. The binding flag stops duplicate bind requests, and a disconnect
 * clears the service and rebinds at once.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.velberia.security.vpn.FreeVPNApplication;

public class ConnectionServiceProxy implements ConnectionControl, LevelControl, ConnectionEventSource {
    /**
     * Created lazily by getInstance; the field is public, so code that reads it directly before
     * the first call sees null.
     */
    public static ConnectionServiceProxy sInstance = null;
    /**
     * Null while unbound; each forwarding method checks it first and returns its default instead
     * of calling out.
     */
    public IConnectionService service;
    public Context context = FreeVPNApplication.instance;
    /**
     * True only from a successful bind request until onServiceConnected or onServiceDisconnected
     * clears it, so repeated bindService calls in between do nothing.
     */
    public AtomicBoolean binding = new AtomicBoolean(false);
    public Handler handler;
    /**
     * Both lists are Vectors, kept free of duplicates by the synchronized add methods.
     */
    public Vector<StatusCallback> listeners = new Vector<>();
    public Vector<StateListener> stateListeners = new Vector<>();

    /**
     * Synchronized so concurrent first calls still create only one instance.
     */
    public static synchronized ConnectionServiceProxy getInstance() {
        if (sInstance == null) {
            sInstance = new ConnectionServiceProxy();
        }
        return sInstance;
    }

    public IConnectionCallback callback = new IConnectionCallback.Stub() {
        @Override
        public void onError(int statu, int vector, String message) throws RemoteException {
            dispatchEvent(statu, vector, message);
        }

        @Override
        public void onComplete() throws RemoteException {
            for (StatusCallback cb : ConnectionServiceProxy.this.listeners) {
                cb.onComplete();
            }
        }
    };
    /**
     * onPlanChanged maps to notifyStarted and onScoreChanged to notifyStopped, which call the
     * same-named methods on every StateListener.
     */
    public IServiceStatusCallback statusCallback = new IServiceStatusCallback.Stub() {
        @Override
        public void onPlanChanged() throws RemoteException {
            ConnectionServiceProxy.notifyStarted(ConnectionServiceProxy.this);
        }

        @Override
        public void onScoreChanged() throws RemoteException {
            ConnectionServiceProxy.notifyStopped(ConnectionServiceProxy.this);
        }
    };
    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Cleared first so that a later disconnect can start a new bind.
            binding.set(false);
            service = IConnectionService.Stub.asInterface(iBinder);
            // Each registration has its own try, so a failure of the first does not skip the
            // second.
            try {
                if (service != null) {
                    service.registerCallback(callback);
                }
            } catch (Exception e) {
            }
            try {
                if (service != null) {
                    service.registerStatusCallback(statusCallback);
                }
            } catch (Exception e) {
            }
            // Posted to the main looper so listeners registered before the connection catch up;
            // getState is read twice, giving the same current code for both arguments.
            handler.post(() -> {
                ConnectionServiceProxy.notifyStarted(ConnectionServiceProxy.this);
                ConnectionServiceProxy.notifyStopped(ConnectionServiceProxy.this);
                dispatchEvent(getState(), getState(), "");
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Clearing service and binding is required before bindService, which otherwise returns
            // early on either.
            service = null;
            binding.set(false);
            bindService();
        }
    };

    public ConnectionServiceProxy() {
        // the message is built but not handed to the logger
        String message = "ConnectionServiceProxy isServiceProcess " + ProcessHelper.isServiceProcess();
        AppLogger.log();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Only the local reference is checked; a dead remote can still make calls throw, which every
     * caller catches.
     */
    public final boolean isConnected() {
        if (service == null) {
            AppLogger.log();
            return false;
        }
        return true;
    }

    /**
     * No-op when already connected or when a bind request is still pending.
     */
    public final void bindService() {
        if (service != null) {
            return;
        }
        if (binding.get()) {
            AppLogger.log();
            return;
        }
        Intent intent = new Intent(IConnectionService.class.getName());
        intent.setClassName("jp.velberia.security.vpn", "jp.velberia.security.vpn.vpnservice.service.ConnectionService");
        boolean bound = false;
        try {
            // BIND_AUTO_CREATE starts the service if it is not running; a false result leaves
            // binding false so a later call can retry.
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            AppLogger.log();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set after the attempt only when it succeeded. Only the connection callbacks clear it
        // again.
        binding.set(bound);
    }

    /**
     * Returns -2 while unbound, -1 when the remote call throws, otherwise the service's own code,
     * so callers can tell the two failure cases apart.
     */
    public int getState() {
        if (!isConnected()) {
            return -2;
        }
        int state = -1;
        try {
            state = service.getConnectionState();
        } catch (Exception e) {

        }
        return state;
    }

    public void ensureBound() {//binding service
        bindService();
    }

    @Override
    public int getLevel() {
        if (!isConnected()) {
            return 0;
        }
        int level = 0;
        try {
            level = service.getMode();
        } catch (Exception e) {
        }
        return level;
    }

    @Override
    public int getMaxLevel() {
        if (!isConnected()) {
            return 0;
        }
        int max = 0;
        try {
            max = service.getServiceState();
        } catch (Exception e) {
        }
        return max;
    }

    /**
     * The running connection's speed cap in Mbit/s (the service's getDownloadRate or
     * getUploadRate); -1 when unbound or the remote call throws.
     */
    public double getSpeedLimit(boolean upload) {
        if (!isConnected()) {
            return -1;
        }
        try {
            return upload ? service.getUploadRate() : service.getDownloadRate();
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Like the setters below, the value is silently dropped while unbound and remote failures are
     * ignored.
     */
    public void setMode(int mode) {
        if (!isConnected()) {
            return;
        }
        try {
            service.setMode(mode);
        } catch (Exception e) {
        }
    }

    /**
     * Forwards the flag to the service's setAutoConnect.
     */
    public void setPremiumMode(boolean open) {
        if (!isConnected()) {
            return;
        }
        try {
            service.setAutoConnect(open);
        } catch (Exception e) {
            // the message is built but not handed to the logger
            String message = "#setPremiumMode " + e.getLocalizedMessage();
            AppLogger.log();
        }
    }

    /**
     * Uses the same remote updateConnection as report, but is gated by isConnected and drops
     * failures without logging.
     */
    public void setParameter(int key, String value) {
        if (!isConnected()) {
            return;
        }
        try {
            service.updateConnection(key, value);
        } catch (Exception e) {
        }
    }

    /**
     * Forwards to the service's setProtocol.
     */
    @Override
    public void setLevel(int level) {
        if (!isConnected()) {
            return;
        }
        try {
            service.setProtocol(level);
        } catch (Exception e) {
        }
    }

    /**
     * Called from the remote callback and after each connection; every StatusCallback receives the
     * same three values.
     */
    public void dispatchEvent(int error, int vector, String message) {
        for (StatusCallback call : listeners) {
            call.onError(error, vector, message);
        }
    }

    /**
     * Reports a state code (100: a log line) with its text to the connection service, which
     * passes it to ConnectionInfoManager.updateStateMessage. Nothing is sent while unbound.
     */
    public void report(int code, String message) {
        if (service == null) {
            return;
        }
        try {
            service.updateConnection(code, message);
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }

    /**
     * Static helpers taking the proxy, shared by the anonymous status stub and the connection
     * callback.
     */
    public static void notifyStarted(ConnectionServiceProxy proxy) {
        for (StateListener listener : proxy.stateListeners) {
            listener.onPlanChanged();
        }
    }

    public static void notifyStopped(ConnectionServiceProxy proxy) {
        for (StateListener listener : proxy.stateListeners) {
            listener.onScoreChanged();
        }
    }

    /**
     * The contains check keeps each listener in the list at most once.
     */
    public synchronized void addStateListener(StateListener listener) {
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    public synchronized void removeStateListener(StateListener listener) {
        if (stateListeners.contains(listener)) {
            stateListeners.remove(listener);
        }
    }

    /**
     * Adds once, then replays the current state straight to the given listener on the caller's
     * thread: onError with getState for both codes (-2 while unbound), then onComplete. The replay
     * also runs when the listener was already registered.
     */
    public synchronized void addListener(StatusCallback listener) {
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
        if (listener != null) {
            listener.onError(getState(), getState(), "");
            listener.onComplete();
        }
    }

    /**
     * Removing a listener that is not registered does nothing.
     */
    public synchronized void removeListener(StatusCallback listener) {
        if (this.listeners.contains(listener)) {
            this.listeners.remove(listener);
        }
    }
}
