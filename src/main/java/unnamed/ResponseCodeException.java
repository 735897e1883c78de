package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Thrown for an HTTP response code that is not accepted.
 */
public final class ResponseCodeException extends DataStreamException {

    /**
     * @param responseCode The response code.
     * @param headerFields The response headers.
     * @param dataSpec     The data spec.
     */
    public ResponseCodeException(
            int responseCode, Map<String, List<String>> headerFields, StreamSpec dataSpec) {
        // Only the code reaches the message: 404 gives "Response code: 404".
        super("Response code: " + responseCode, dataSpec);
    }
}
