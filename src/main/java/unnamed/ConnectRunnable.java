/*
 * Runnable that prepares the owner's service, then routes a connect result. It goes to
 * processEmpty when its data value is null and to process otherwise.
 */
package unnamed;

public final class ConnectRunnable implements Runnable {
    public final ConnectionOwner owner;
    public final ConnectResult result;

    public ConnectRunnable(ConnectionOwner owner
                           , ConnectResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        // prepare runs first for both empty and non-empty results.
        this.owner.service.prepare();
        if (this.result.data.getValue() == null) {
            this.owner.service.processEmpty(this.result);
            return;
        }
        this.owner.service.process(this.result);
    }
}
