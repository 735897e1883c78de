/*
 * Client builder whose buildClient always throws NoSuchMethodError, so no Api.Client can ever be
 * obtained through it.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class UnsupportedClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        throw new NoSuchMethodError();
    }
}
