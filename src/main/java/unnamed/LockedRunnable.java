package unnamed;

import android.os.Message;

/**
 * Base for tasks that must run while holding target's lock; subclasses put their work in
 * execute().
 */
public abstract class LockedRunnable implements Runnable {

    public final GuardedState target;

    /**
     * The context argument is not stored.
     */
    public LockedRunnable(GuardedState target, StateToken context) {
        this.target = target;
    }

    /**
     * This method will be invoked from within the lock.
     */
    public abstract void execute();

    /**
     * Takes the lock and runs {@link #execute()} unless the thread was interrupted;
     * a runtime failure is posted to the handler as message 2.
     */
    @Override
    public void run() {
        this.target.lock.lock();
        try {
            // Thread.interrupted() also clears the interrupt flag before skipping.
            if (Thread.interrupted()) {
                return;
            }
            execute();
        } catch (RuntimeException e) {
            HandlerHost host = target.host;
            Message message = host.handler.obtainMessage(2, e);
            host.handler.sendMessage(message);
            return;
        } finally {
            this.target.lock.unlock();
        }
    }
}
