/*
 * Callable that creates a new ClearcutLoggerWrapper for the "GLAS" log source from the stored
 * context on each call.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

public final class GlasClientCallable implements Callable {
    public final Context context;

    public GlasClientCallable(Context context) {
        this.context = context;
    }

    @Override
    public final Object call() {
        Context context = this.context;
        return new ClearcutLoggerWrapper(context, "GLAS");
    }
}
