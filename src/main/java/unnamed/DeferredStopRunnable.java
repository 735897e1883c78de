/*
 * Runnable that stops the controller of the request's target when it is run, so the stop can be
 * posted for later.
 */
package unnamed;

public final class DeferredStopRunnable implements Runnable {

    public final StopRequest mRef;

    public DeferredStopRunnable(StopRequest ref) {
        mRef = ref;
    }

    @Override
    public final void run() {
        mRef.target.controller.stop();
    }
}
