/*
 * Supplies the module's dependency field on every get(), using Dagger's precondition check to
 * throw with a clear message instead of returning null.
 */
package unnamed;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class ModuleProvidesFactory implements Provider {

    public final ProviderModule provider;

    public ModuleProvidesFactory(ProviderModule provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        ProvidedDependency dependency = provider.dependency;
        Preconditions.checkNotNull(
                dependency, "Cannot return null from a non-@Nullable @Provides method");
        return dependency;
    }

}
