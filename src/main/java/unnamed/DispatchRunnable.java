/*
 * Runnable that defers one event dispatch; when run, it hands its stored event and owning helper
 * to the static ClientHelper.dispatch.
 */
package unnamed;

public final class DispatchRunnable implements Runnable {
    public final EventPayload event;
    public final ClientHelper owner;

    public DispatchRunnable(ClientHelper clientHelper, EventPayload eventPayload) {
        this.owner = clientHelper;
        this.event = eventPayload;
    }

    @Override
    public final void run() {
        ClientHelper.dispatch(this.owner, this.event);
    }
}
