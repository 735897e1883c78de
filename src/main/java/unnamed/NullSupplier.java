/*
 * Dagger factory singleton whose get always supplies null.
 */
package unnamed;
import dagger.internal.Factory;

public final class NullSupplier implements Factory {
    public static final NullSupplier INSTANCE = new NullSupplier();

    @Override
    public final Object get() {
        return null;
    }
}
