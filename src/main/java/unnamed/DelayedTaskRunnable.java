/*
 * Runnable that sends the value 1 to the host's handler each time it runs.
 */
package unnamed;

public final class DelayedTaskRunnable implements Runnable {
    public final TaskHost host;

    public DelayedTaskRunnable(TaskHost host) {
        this.host = host;
    }

    @Override
    public final void run() {
        this.host.handler.handle(1);
    }
}
