/*
 * Builds a ServiceClient from the context, looper, callbacks and listeners, passing them through
 * unchanged. The options argument must be an ApiOptions.ApiOptionsSpec, otherwise the cast throws
 * ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ServiceClientFactory extends Api.ClientBuilder {

    @Override
    public final Api.ApiClient buildClient(Context context, Looper looper, ClientCallbacks callbacks, Object options, ApiClientBase.ConnectionCallbacks connectionCallback, ApiClientBase.ConnectionFailedListener connectionFailedListener) {
        final ApiOptions.ApiOptionsSpec apiOptionsSpec = (ApiOptions.ApiOptionsSpec)options;
        return new ServiceClient(context, looper, callbacks, apiOptionsSpec, connectionCallback, connectionFailedListener);
    }
}
