/*
 * Defines a Binder IPC contract for querying and controlling a connection service from another
 * process. A client calls Stub.asInterface on an IBinder. In the same process it gets the service
 * object directly; otherwise it gets a Proxy that packs each call into a Parcel behind an
 * interface token, runs a blocking transact with a numeric code and unpacks the reply. On the
 * service side, Stub.onTransact checks the token, reads arguments in the order the Proxy wrote
 * them, calls an abstract method or a ConnectionInfoManager or UserPlanService singleton, and
 * writes a no-exception header before any result. Both sides must agree on every code, every
 * argument order and every type.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import jp.velberia.security.vpn.accountplan.UserPlanService;
import jp.velberia.security.vpn.vpnservice.service.ConnectionInfoManager;
import jp.velberia.security.vpn.vpnservice.service.ConnectionService.ConnectionServiceBinder;

public interface IConnectionService extends IInterface {

    /**
     * Service-side base class. A concrete subclass supplies the abstract methods, and this class
     * decodes incoming transactions into calls on them.
     */
    abstract class Stub extends Binder implements IConnectionService {
        public Stub() {
            // Registers this object under the descriptor so that queryLocalInterface returns it to
            // callers in the same process, which lets asInterface skip marshalling entirely.
            this.attachInterface(this, "jp.velberia.security.vpn.IRemoteConnectInterface");
        }

        public static IConnectionService asInterface(IBinder binder) {
            if (binder == null) {
                // A null binder yields null, so callers must check the result before use.
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface("jp.velberia.security.vpn.IRemoteConnectInterface");
            if (localInterface != null && localInterface instanceof IConnectionService) {
                return (IConnectionService) localInterface;
            }
            // The binder belongs to another process or has no matching local interface, so every
            // call is wrapped in a Proxy that marshals it into parcels.
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // This value is the Binder framework's interface-query code
            // (IBinder.INTERFACE_TRANSACTION). The else branch answers it by writing the
            // descriptor string, with no enforceInterface check.
            if (code != 1598968902) {
                switch(code) {
                    case 1: {
                        // enforceInterface reads the token the caller wrote with
                        // writeInterfaceToken and throws SecurityException if it names another
                        // descriptor. Every case therefore starts with it, before reading any
                        // argument.
                        data.enforceInterface("jp.velberia.security.vpn.IRemoteConnectInterface");
                        // Answered from the ConnectionInfoManager singleton rather than from an
                        // abstract method. Codes 3 to 5, 7, 8 and 11 work the same way, and codes
                        // 14, 15 and 18 to 21 use UserPlanService instead.
                        long[] trafficStats = ConnectionInfoManager.getInstance().getByteCounts();
                        // writeNoException must come before the payload, because the caller's
                        // readException consumes this header first. Without it, every later read
                        // on the caller's side would be shifted.
                        reply.writeNoException();
                        reply.writeLongArray(trafficStats);
                        return true;
                    }
                    case 2: {
                        data.enforceInterface("jp.velberia.security.vpn.IRemoteConnectInterface");
                        // Codes 2, 6, 9, 10, 12, 13, 16, 17, 22, 23, 25, 27 and 28 dispatch to the
                        // abstract methods that the concrete subclass implements.
                        int connectionState = this.getConnectionState();
                        reply.writeNoException();
                        reply.writeInt(connectionState);
                        return true;
                    }
                    case 3: {
                        data.enforceInterface("jp.velberia.security.vpn.IRemoteConnectInterface");
                        AppLogger.trace();
                        long connectedTime = ConnectionInfoManager.getInstance().getUptime();
                        reply.writeNoException();
                        reply.writeLong(connectedTime);
                        return true;
                    }
                    case 4: {
                        data.enforceInterface("jp.velberia.security.vpn.IRemoteConnectInterface");
                        AppLogger.trace();
                        // Booleans go on the wire as int 1 or 0, and readers on the other side
                        // treat any non-zero value as true.
                        int b = ConnectionInfoManager.getInstance().isConnecting() ? 1 : 0;
                        reply.writeNoException();
                        reply.writeInt(b);
                        return true;
                    }
                    case 5: {
                        data.enforceInterface("jp.velberia.security.vpn.IRemoteConnectInterface");
                        AppLogger.trace();
                        int reconnecting = ConnectionInfoManager.getInstance().isReconnecting() ? 1 : 0;
                        reply.writeNoException();
                        reply.writeInt(reconnecting);
                        return true;
                    }
                    case 6: {
                        data.enforceInterface("jp.velberia.security.vpn.IRemoteConnectInterface");
                        // Uses the same 1/0 encoding as code 4, and Proxy.isConnected reads it
                        // back with != 0.
                        int connected = this.isConnected() ? 1 : 0;
                        reply.writeNoException();
                        reply.writeInt(connected);
                        return true;
                    }
                    case 7: {
                        data.enforceInterface("jp.velberia.security.vpn.IRemoteConnectInterface");
                        AppLogger.trace();
                        String serverUrl = ConnectionInfoManager.getInstance().getCurrentProfileAddress();
                        reply.writeNoException();
                        reply.writeString(serverUrl);
                        return true;
                    }
                    case 8: {
                        data.enforceInterface("jp.velberia.security.vpn.IRemoteConnectInterface");
                        AppLogger.trace();
                        String statusText = ConnectionInfoManager.getInstance().getCurrentServerName();
                        reply.writeNoException();
                        reply.writeString(statusText);
                        return true;
                    }
                    case 9: {
                        data.enforceInterface("jp.velberia.security.vpn.IRemoteConnectInterface");
                        // A double reply must be read with readDouble. Reading it as any other
                        // type would misparse the parcel.
                        double downloadRate = this.getDownloadRate();
                        reply.writeNoException();
                        reply.writeDouble(downloadRate);
                        return true;
                    }
                    case 10: {
                        data.enforceInterface("jp.velberia.security.vpn.IRemoteConnectInterface");
                        double uploadRate = this.getUploadRate();
                        reply.writeNoException();
                        reply.writeDouble(uploadRate);
                        return true;
                    }
                    case 11: {
                        data.enforceInterface("jp.velberia.security.vpn.IRemoteConnectInterface");
                        // the argument is read but not used
                        data.readInt();
                        AppLogger.trace();
                        ConnectionInfoManager.getInstance().refresh();
                        reply.writeNoException();
                        return true;
                    }
                    case 12: {
                        data.enforceInterface("jp.velberia.security.vpn.IRemoteConnectInterface");
                        // Java evaluates arguments left to right, so the int is read before the
                        // string. This matches the write order in Proxy.updateConnection, and
                        // swapping the reads would misparse both values.
                        this.updateConnection(data.readInt(), data.readString());
                        reply.writeNoException();
                        return true;
                    }
                    case 13: {
                        data.enforceInterface("jp.velberia.security.vpn.IRemoteConnectInterface");
                        int serviceState = this.getServiceState();
                        reply.writeNoException();
                        reply.writeInt(serviceState);
                        return true;
                    }
                    case 14: {
                        data.enforceInterface("jp.velberia.security.vpn.IRemoteConnectInterface");
                        int i2 = data.readInt();
                        AppLogger.trace();
                        UserPlanService.getInstance().setCurrentPlan(i2);
                        reply.writeNoException();
                        return true;
                    }
                    case 15: {
                        data.enforceInterface("jp.velberia.security.vpn.IRemoteConnectInterface");
                        int i3 = data.readInt();
                        AppLogger.trace();
                        // Unlike codes 14 and 18 to 20, this code sends switchPlan's int result
                        // back to the caller after the header.
                        int a = UserPlanService.getInstance().switchPlan(i3);
                        reply.writeNoException();
                        reply.writeInt(a);
                        return true;
                    }
                    case 16: {
                        data.enforceInterface("jp.velberia.security.vpn.IRemoteConnectInterface");
                        // The int is passed through unchanged, with no range check; code 27 treats
                        // its argument the same way.
                        this.setMode(data.readInt());
                        reply.writeNoException();
                        return true;
                    }
                    case 17: {
                        data.enforceInterface("jp.velberia.security.vpn.IRemoteConnectInterface");
                        int mode = this.getMode();
                        reply.writeNoException();
                        reply.writeInt(mode);
                        return true;
                    }
                    case 18: {
                        data.enforceInterface("jp.velberia.security.vpn.IRemoteConnectInterface");
                        int i4 = data.readInt();
                        AppLogger.trace();
                        UserPlanService.getInstance().consumeQuota(i4);
                        reply.writeNoException();
                        return true;
                    }
                    case 19: {
                        data.enforceInterface("jp.velberia.security.vpn.IRemoteConnectInterface");
                        int i5 = data.readInt();
                        AppLogger.trace();
                        UserPlanService.getInstance().setLevel(i5);
                        reply.writeNoException();
                        return true;
                    }
                    case 20: {
                        data.enforceInterface("jp.velberia.security.vpn.IRemoteConnectInterface");
                        int i6 = data.readInt();
                        AppLogger.trace();
                        UserPlanService.getInstance().addQuota(i6);
                        reply.writeNoException();
                        return true;
                    }
                    case 21: {
                        data.enforceInterface("jp.velberia.security.vpn.IRemoteConnectInterface");
                        int planType = UserPlanService.getInstance().getLevel();
                        reply.writeNoException();
                        reply.writeInt(planType);
                        return true;
                    }
                    case 22: {
                        data.enforceInterface("jp.velberia.security.vpn.IRemoteConnectInterface");
                        // Reads the host string and then the port int, the same order in which
                        // Proxy.connect writes them.
                        this.connect(data.readString(), data.readInt());
                        reply.writeNoException();
                        return true;
                    }
                    case 23: {
                        data.enforceInterface("jp.velberia.security.vpn.IRemoteConnectInterface");
                        // The callback crosses processes as a binder object, and asInterface turns
                        // it back into an object this side can call.
                        this.registerCallback(IConnectionCallback.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    }
                    case 24: {
                        data.enforceInterface("jp.velberia.security.vpn.IRemoteConnectInterface");
                        IConnectionCallback callback = IConnectionCallback.Stub.asInterface(data.readStrongBinder());
                        // This case requires the concrete Stub to be a ConnectionServiceBinder;
                        // any other subclass throws ClassCastException here.
                        ConnectionServiceBinder binder = (ConnectionServiceBinder) this;
                        // When no callback object results, nothing is unregistered, but the reply
                        // still reports success.
                        if (callback != null) {
                            AppLogger.trace();
                            // removes the callback from the owning service's callback list
                            binder.getService().connectionListeners.unregister(callback);
                        }
                        reply.writeNoException();
                        return true;
                    }
                    case 25: {
                        data.enforceInterface("jp.velberia.security.vpn.IRemoteConnectInterface");
                        this.registerStatusCallback(IServiceStatusCallback.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    }
                    case 26: {
                        data.enforceInterface("jp.velberia.security.vpn.IRemoteConnectInterface");
                        IServiceStatusCallback statusCallback = IServiceStatusCallback.Stub.asInterface(data.readStrongBinder());
                        ConnectionServiceBinder binder = (ConnectionServiceBinder) this;
                        if (statusCallback != null) {
                            AppLogger.trace();
                            // Mirrors code 24 for status callbacks, which the service keeps in its
                            // separate statusListeners list.
                            binder.getService().statusListeners.unregister(statusCallback);
                        }
                        reply.writeNoException();
                        return true;
                    }
                    case 27: {
                        data.enforceInterface("jp.velberia.security.vpn.IRemoteConnectInterface");
                        this.setProtocol(data.readInt());
                        reply.writeNoException();
                        return true;
                    }
                    case 28: {
                        data.enforceInterface("jp.velberia.security.vpn.IRemoteConnectInterface");
                        // Any non-zero int counts as true, which matches the 1 or 0 written by
                        // Proxy.setAutoConnect.
                        boolean enabled = data.readInt() != 0;
                        this.setAutoConnect(enabled);
                        reply.writeNoException();
                        return true;
                    }
                    default:
                        // Unrecognised codes fall through to Binder.onTransact, which handles the
                        // framework's built-in codes and returns false for the rest.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString("jp.velberia.security.vpn.IRemoteConnectInterface");
                return true;
            }
        }

        /**
         * Client-side implementation used when the service runs elsewhere. Each method marshals
         * its arguments, sends the code the Stub expects for that method, and blocks until the
         * reply arrives.
         */
        public static class Proxy implements IConnectionService {
            /**
             * Every transaction goes through this remote binder, and asBinder returns it so the
             * proxy can be passed across processes again.
             */
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void registerCallback(IConnectionCallback cb) throws RemoteException {
                // Parcels come from a shared pool and are recycled in the finally block, so they
                // are returned even when transact or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken("jp.velberia.security.vpn.IRemoteConnectInterface");
                    android.os.IBinder _arg0;
                    // A null callback is sent as a null binder instead of failing on the client
                    // side.
                    _arg0 = (cb != null) ? cb.asBinder() : null;
                    _data.writeStrongBinder(_arg0);
                    // Flags 0 makes this a synchronous call, so this thread waits for the
                    // service's reply.
                    this.remote.transact(23, _data, _reply, 0);
                    // readException rethrows here any exception the service wrote into the reply;
                    // otherwise it consumes the no-exception header.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerStatusCallback(IServiceStatusCallback cb) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken("jp.velberia.security.vpn.IRemoteConnectInterface");
                    android.os.IBinder _arg0;
                    _arg0 = (cb != null) ? cb.asBinder() : null;
                    _data.writeStrongBinder(_arg0);
                    this.remote.transact(25, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setAutoConnect(boolean enabled) throws RemoteException {
                Parcel localParcel1 = Parcel.obtain();
                Parcel localParcel2 = Parcel.obtain();
                try {
                    localParcel1.writeInterfaceToken("jp.velberia.security.vpn.IRemoteConnectInterface");
                    // The boolean travels as int 1 or 0, and the Stub's case 28 maps any non-zero
                    // value back to true.
                    localParcel1.writeInt(enabled ? 1 : 0);
                    this.remote.transact(28, localParcel1, localParcel2, 0);
                    localParcel2.readException();
                } finally {
                    localParcel2.recycle();
                    localParcel1.recycle();
                }
            }

            @Override
            public int getConnectionState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("jp.velberia.security.vpn.IRemoteConnectInterface");
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    // The result is read only after readException has consumed the header that the
                    // Stub wrote first.
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isConnected() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("jp.velberia.security.vpn.IRemoteConnectInterface");
                    this.remote.transact(6, _data, _reply, 0);
                    _reply.readException();
                    // Any non-zero reply counts as connected.
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void updateConnection(int connectionState, String serverUrl) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("jp.velberia.security.vpn.IRemoteConnectInterface");
                    _data.writeInt(connectionState);
                    // The int goes first and the string second, which is the order the Stub's case
                    // 12 reads them.
                    _data.writeString(serverUrl);
                    this.remote.transact(12, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public double getDownloadRate() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("jp.velberia.security.vpn.IRemoteConnectInterface");
                    this.remote.transact(9, _data, _reply, 0);
                    _reply.readException();
                    // Read with readDouble to match the writeDouble in the Stub's case 9.
                    return _reply.readDouble();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setMode(int mode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("jp.velberia.security.vpn.IRemoteConnectInterface");
                    // The mode int is forwarded unchanged, and the Stub passes it straight to
                    // setMode.
                    _data.writeInt(mode);
                    this.remote.transact(16, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public double getUploadRate() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("jp.velberia.security.vpn.IRemoteConnectInterface");
                    this.remote.transact(10, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readDouble();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setProtocol(int protocol) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("jp.velberia.security.vpn.IRemoteConnectInterface");
                    // The Stub's case 27 reads this single int back and hands it to setProtocol.
                    _data.writeInt(protocol);
                    this.remote.transact(27, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getServiceState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("jp.velberia.security.vpn.IRemoteConnectInterface");
                    this.remote.transact(13, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getMode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("jp.velberia.security.vpn.IRemoteConnectInterface");
                    this.remote.transact(17, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void connect(String host, int port) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("jp.velberia.security.vpn.IRemoteConnectInterface");
                    _data.writeString(host);
                    // The host goes before the port, matching the read order in the Stub's case
                    // 22.
                    _data.writeInt(port);
                    this.remote.transact(22, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Transaction 22: the host string and then the port int.
     */
    void connect(String host, int port) throws RemoteException;

    /**
     * Transaction 2: the service returns the implementation's int unchanged.
     */
    int getConnectionState() throws RemoteException;

    /**
     * Transaction 23: the callback is sent as a binder, and a null callback is sent as a null
     * binder.
     */
    void registerCallback(IConnectionCallback callback) throws RemoteException;

    /**
     * Transaction 25, which works like registerCallback; removal goes through code 26.
     */
    void registerStatusCallback(IServiceStatusCallback callback) throws RemoteException;

    /**
     * Transaction 6: the reply is an int of 1 or 0.
     */
    boolean isConnected() throws RemoteException;

    /**
     * Transaction 12: the state int and then the string.
     */
    void updateConnection(int connectionState, String serverUrl) throws RemoteException;

    /**
     * Transaction 13: returns an int.
     */
    int getServiceState() throws RemoteException;

    /**
     * Transaction 27: one int argument.
     */
    void setProtocol(int protocol) throws RemoteException;

    /**
     * Transaction 28: sent as int 1 or 0.
     */
    void setAutoConnect(boolean enabled) throws RemoteException;

    /**
     * Transaction 9: returns a double.
     */
    double getDownloadRate() throws RemoteException;

    /**
     * Transaction 10: returns a double.
     */
    double getUploadRate() throws RemoteException;

    /**
     * Transaction 16: one int argument.
     */
    void setMode(int mode) throws RemoteException;

    /**
     * Transaction 17: returns the int set through setMode's channel.
     */
    int getMode() throws RemoteException;
}
