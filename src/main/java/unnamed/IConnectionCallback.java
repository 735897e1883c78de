/*
 * Binder interface in the AIDL Stub and Proxy pattern that carries two callbacks between
 * processes. A receiving object extends Stub and implements onError and onComplete; onTransact
 * unpacks transaction 1 as two ints and a string and transaction 2 as no data. Senders get an
 * IConnectionCallback from asInterface: the local object itself in the same process, otherwise a
 * Proxy that writes the same fields in the same order and transacts. Transaction codes and
 * argument order in Proxy and onTransact must stay in step.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback from ConnectionService to its clients: a state change (state, previous state,
 * log text) and the byte-count tick.
 */
public interface IConnectionCallback extends IInterface {
    /**
     * Proxy writes this as the interface token and onTransact checks it with enforceInterface, so
     * both ends must hold the same string.
     */
    String DESCRIPTOR = "jp.velberia.security.vpn.IConnectionCallback";

    void onError(int state, int previousState, String message) throws RemoteException;

    void onComplete() throws RemoteException;

    abstract class Stub extends Binder implements IConnectionCallback {
        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface find this object when the
            // caller is in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IConnectionCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // In-process callers get the object itself, so calls are direct and nothing is
            // parcelled.
            if (local instanceof IConnectionCallback) {
                return (IConnectionCallback) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers the framework's descriptor query.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads in the order Proxy.onError writes: state, then previousState, then
                    // message.
                    onError(data.readInt(), data.readInt(), data.readString());
                    // The no-exception header is what the Proxy's readException expects to find in
                    // the reply.
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    onComplete();
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes fall back to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static class Proxy implements IConnectionCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onError(int state, int previousState, String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(state);
                    data.writeInt(previousState);
                    data.writeString(message);
                    // Flags 0 makes this a blocking call; readException rethrows an exception the
                    // remote side reported.
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onComplete() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
