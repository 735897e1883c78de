/*
 * Binder proxy for AppOpenPresentationCallback, sending calls over the given IBinder tagged with
 * that interface descriptor.
 */
package unnamed;

import android.os.IBinder;

public final class AppOpenPresentationCallbackProxy extends BinderProxyBase implements AppOpenPresentationCallback {

    public AppOpenPresentationCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.appopen.client.IAppOpenAdPresentationCallback");
    }

}
