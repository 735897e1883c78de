/*
 * Callable that wraps the owner's options in a new RenderOptionsBundler; options is read when
 * call() runs, not when the callable is built.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ResultCallable implements Callable<RenderOptionsBundler> {
    public final RenderOptionsSource owner;

    public ResultCallable(RenderOptionsSource owner) {
        this.owner = owner;
    }

    @Override
    public final RenderOptionsBundler call() {
        RenderOptionsSource owner = this.owner;
        return new RenderOptionsBundler(owner.options);
    }
}
