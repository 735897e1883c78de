/*
 * Shared supplier whose get returns the value of a wrapped supplier built once around a single
 * UploadDsidFlag.
 */
package unnamed;

public final class SingletonSupplier implements ValueSupplier {
    public static SingletonSupplier INSTANCE = new SingletonSupplier();
    public final ValueSupplier<MeasurementFlag> provider = ArrayUtil.wrap(new InstanceSupplier<>(new UploadDsidFlag()));

    @Override
    public final Object get() {
        return  this.provider.get();
    }
}
