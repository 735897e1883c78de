/*
 * Builds one ErrorListenerDelegate at construction from its own EventBuffer and the host's
 * callback handler. getDelegate hands out that same instance.
 */
package unnamed;

public final class DelegateHolder {
    public final HostContext host;
    public final ErrorListener delegate;
    public final EventBuffer buffer = new EventBuffer();

    public DelegateHolder(HostContext host) {
        this.host = host;
        CallbackHandler handler = this.host.handler;
        this.delegate = new ErrorListenerDelegate(this.buffer, handler);
    }

    public final ErrorListener getDelegate() {
        return this.delegate;
    }
}
