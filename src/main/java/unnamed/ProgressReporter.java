/*
 * Posts size changes to a listener through a handler. A null listener turns reporting off and
 * drops the handler, while a non-null listener requires a non-null handler.
 */
package unnamed;

public final class ProgressReporter {
    public final CallbackHandler handler;
    public final SizeChangeListener listener;

    public ProgressReporter(CallbackHandler tempHandler, final SizeChangeListener listener) {
        if (listener == null) {
            tempHandler = null;
        }
        else if (tempHandler == null) {
            // Fails at construction, so reportSizeChanged can dereference the handler whenever a
            // listener is present.
            throw new NullPointerException();
        }
        this.handler = tempHandler;
        this.listener = listener;
    }

    public final void reportSizeChanged(final int width, final int height, final int rotationDegrees, final float pixelRatio) {
        if (this.listener != null) {
            // Each report posts its own SizeChangeTask, carrying this reporter and the four values
            // to the handler.
            this.handler.post(new SizeChangeTask(this, width, height, rotationDegrees, pixelRatio));
        }
    }
}
