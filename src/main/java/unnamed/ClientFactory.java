/*
 * Builds the API client by constructing a CommonServiceClient from the context, looper, settings
 * and both connection listeners; the extra Object argument is not passed on.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ClientFactory extends Api.ClientBuilder {
    @Override
    public final Api.ApiClient createClient(final Context context, final Looper looper, final ClientCallbacks settings, final Object o, final ApiClientBase.ConnectionCallbacks connectionCallbacks, final ApiClientBase.ConnectionFailedListener connectionFailedListener) {
        return new CommonServiceClient(context, looper, settings, connectionCallbacks, connectionFailedListener);
    }
}
