package unnamed;

public final class NullSupplier implements ValueFactory {
    /**
     * Shared stateless instance; get always returns null.
     */
    public static final NullSupplier INSTANCE = new NullSupplier();

    @Override
    public final Object get() {
        return null;
    }
}
