/*
 * Stateless callable, shared through INSTANCE, that on each call pairs the provider's primary and
 * secondary values from AppServices.instance in a new ProxyResult.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class SnapshotCallable implements Callable {
    public static final Callable INSTANCE = new SnapshotCallable();

    @Override
    public final Object call() {
        return new ProxyResult(AppServices.instance.provider.primary(), AppServices.instance.provider.secondary());
    }
}
