/*
 * Response callback that passes every argument unchanged to the wrapped handler's onResponse.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class LogForwarder implements ResponseCallback {

    public final ResponseHandler delegate;

    public LogForwarder(ResponseHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void handleResponse(String url, int statusCode, Throwable t, byte[] body, Map<String, List<String>> headers) {
        delegate.onResponse(url, statusCode, t, body, headers);
    }
}
