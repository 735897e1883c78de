/*
 * Binder interface in the AIDL Stub and Proxy pattern for two argument-less notifications,
 * onPlanChanged as transaction 1 and onScoreChanged as transaction 2. A receiver extends Stub,
 * whose onTransact checks the interface token and calls the matching method; a sender wraps a
 * binder with asInterface and gets either the local object or a Proxy that transacts with the same
 * codes.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback from ConnectionService to its clients: the plan or the score (quota) changed.
 */
public interface IServiceStatusCallback extends IInterface {
    /**
     * Written as interface token by Proxy and checked by enforceInterface, so both ends must agree
     * on it.
     */
    String DESCRIPTOR = "jp.velberia.security.vpn.IServiceStatusCallback";

    void onPlanChanged() throws RemoteException;

    void onScoreChanged() throws RemoteException;

    abstract class Stub extends Binder implements IServiceStatusCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IServiceStatusCallback asInterface(IBinder binder) {
            // A null binder yields null, not a Proxy.
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // Same-process callers get the object itself and skip parcelling.
            if (local instanceof IServiceStatusCallback) {
                return (IServiceStatusCallback) local;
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
                    reply.writeString(DESCRIPTOR);
                    return true;
                case 1:
                    // Only the token is checked, since neither notification carries data.
                    data.enforceInterface(DESCRIPTOR);
                    onPlanChanged();
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    onScoreChanged();
                    reply.writeNoException();
                    return true;
                default:
                    // Codes other than 1, 2 and the descriptor query go to Binder's default.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        static class Proxy implements IServiceStatusCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onPlanChanged() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Blocking call (flags 0); the reply only carries the exception header, which
                    // readException checks.
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onScoreChanged() throws RemoteException {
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
