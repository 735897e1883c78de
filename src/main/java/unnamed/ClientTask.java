/*
 * A scheduled task that checks it runs on the owner's host thread, asks the owning
 * SessionController to update with both flags false, and then stores the clock's current time. The
 * host's clock must be a SystemTimeSource or the cast fails.
 */
package unnamed;

public final class ClientTask extends ScheduledTask {
    public final SessionController owner;

    public ClientTask(SessionController owner, AppComponents components) {
        super(components);
        this.owner = owner;
    }

    @Override
    public final void execute() {
        this.owner.host.checkThread();
        this.owner.update(false, false);
        this.owner.host.getStore().setTime(((SystemTimeSource) this.owner.host.runtime.clock).now());
    }
}
