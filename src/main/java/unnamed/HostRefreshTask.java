/*
 * Runnable that casts the holder's builder client to HostClient and calls its refreshHost method
 * when run.
 */
package unnamed;

public final class HostRefreshTask implements Runnable {
    public final ConfigHolder configHolder;

    public HostRefreshTask(ConfigHolder configHolder) {
        this.configHolder = configHolder;
    }

    @Override
    public final void run() {
        ((HostClient) this.configHolder.builder.client).refreshHost();
    }
}
