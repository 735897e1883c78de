/*
 * Loads the value for the source's key through its loader on every call and wraps the result in an
 * ExperimentIdsWriter.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ResultCallable2 implements Callable {

    public final CallableSource source;

    public ResultCallable2(CallableSource source) {
        this.source = source;
    }

    @Override
    public final Object call() {
        CallableSource source = this.source;
        return new ExperimentIdsWriter(source.loader.load(source.key));
    }
}
