/*
 * Runnable that, on whatever thread runs it, calls prepare and then execute with the stored
 * request on the owner's client, always in that order.
 */
package unnamed;

public final class ExecuteRequestTask implements Runnable {

    public final ParcelableConfig request;
    public final LaunchTaskHost owner;

    public ExecuteRequestTask(LaunchTaskHost owner, ParcelableConfig request) {
        this.owner = owner;
        this.request = request;
    }

    @Override // java.lang.Runnable
    public final void run() {
        owner.client.prepare();
        owner.client.execute(request);
    }
}
