/*
 * Client-side binder proxy for the dynamite loader descriptor. Both methods write the same three
 * arguments in the same order: the wrapper as a strong binder, the module name, then the flags.
 * They differ only in the transaction code, 2 or 4. Each reads an ObjectWrapper back from the
 * reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class DynamiteLoaderProxy extends BaseBinderProxy implements ModuleLoader {
    public DynamiteLoaderProxy(final IBinder binder) {
        super(binder, "com.google.android.gms.dynamite.IDynamiteLoader");
    }
    
    public final ObjectWrapper loadModuleContext(final ObjectWrapper objectWrapper, final String moduleName, final int flags) throws RemoteException {
        final Parcel data = this.obtainParcel();
        // The remote side reads the arguments in this exact order, so reordering these writes
        // breaks the call.
        ParcelWriter.writeStrongInterface(data, objectWrapper);
        data.writeString(moduleName);
        data.writeInt(flags);
        // Uses transaction code 2, while loadModuleVersion uses 4 with identical arguments.
        return StringUtils.readObjectWrapper(this.transact(2, data));
    }
    
    public final ObjectWrapper loadModuleVersion(final ObjectWrapper objectWrapper, final String moduleName, final int flags) throws RemoteException {
        final Parcel data = this.obtainParcel();
        ParcelWriter.writeStrongInterface(data, objectWrapper);
        data.writeString(moduleName);
        data.writeInt(flags);
        return StringUtils.readObjectWrapper(this.transact(4, data));
    }
}
