/*
 * Dagger factory whose get returns the single ProviderModule given at construction, the same
 * instance on every call.
 */
package unnamed;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModuleInstanceFactory implements Factory {
    public final ProviderModule module;

    public ModuleInstanceFactory(ProviderModule module) {
        this.module = module;
    }

    public final static ModuleInstanceFactory create(ProviderModule module) {
        return new ModuleInstanceFactory(module);
    }

    @Override
    public final Object get() {
        ProviderModule module = this.module;
        // A null module makes get throw NullPointerException through throw null before the
        // Preconditions check runs, so any returned value is non-null.
        if (module == null) {
            throw null;
        }
        Preconditions.checkNotNull(module, "Cannot return null from a non-@Nullable @Provides method");
        return module;
    }
}
