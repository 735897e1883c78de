/*
 * Session event listener that hands every event straight to the sink it was built with.
 */
package unnamed;

public final class SessionEventForwarder implements SessionEventListener {
    public final SessionEventSink sink;

    public SessionEventForwarder(SessionEventSink sink) {
        this.sink = sink;
    }

    @Override
    public final void onEvent(SessionEvent event) {
        this.sink.handle(event);
    }
}
