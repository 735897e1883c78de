/*
 * Immutable holder that keeps the response cache, session, request and event listener together as
 * one value.
 */
package unnamed;

final public class RequestBundle {
    public final ResponseCache cache;
    public final AdSession session;
    public final AdRequest request;
    public final AdEventListener listener;

    public RequestBundle(ResponseCache cache, AdSession session, AdRequest request, AdEventListener listener) {
        this.cache = cache;
        this.session = session;
        this.request = request;
        this.listener = listener;
    }
}
