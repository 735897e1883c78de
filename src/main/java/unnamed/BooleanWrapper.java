/*
 * Mapper that casts its argument to Boolean and wraps it in a new BundleFlagsSaver; a non-Boolean
 * argument throws ClassCastException.
 */
package unnamed;

public final class BooleanWrapper implements Mapper {
    public BooleanWrapper(FlagSource source) {
    }

    @Override
    public final Object apply(Object arg) {
        return new BundleFlagsSaver(((Boolean) arg));
    }
}
