/*
 * Binder proxy for the common-service interface, handing the binder and the interface's descriptor
 * string to BaseBinderProxy.
 */
package unnamed;

import android.os.IBinder;

public final class CommonServiceProxy extends BaseBinderProxy implements ICommonService
{
    public CommonServiceProxy(final IBinder binder) {
        super(binder, "com.google.android.gms.common.internal.service.ICommonService");
    }
}
