/*
 * Declares the session operations callers rely on: opening streams, sending headers, applying and
 * acknowledging settings, and flushing output.
 */
package unnamed;

import java.io.IOException;

public interface Http2Session {
    HttpStream newStream(int streamId, RequestHeaders requestHeaders);
    void flush() throws IOException;
    void applySettings(HttpStream stream);
    void sendHeaders(HeaderBlock headers, boolean outFinished, StreamSettings settings);
    void ackSettings();
}
