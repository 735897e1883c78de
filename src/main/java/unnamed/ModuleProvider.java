/*
 * Dagger-style factory whose get() delegates to provideModule, which builds a new ModuleImpl on
 * every call and returns it as ModuleApi after a non-null check.
 */
package unnamed;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ModuleProvider implements Factory {
    public static final ModuleProvider INSTANCE = new ModuleProvider();

    public static ModuleApi provideModule() {
        ModuleImpl module = new ModuleImpl();
        Preconditions.checkNotNull(module, "Cannot return null from a non-@Nullable @Provides method");
        return (ModuleApi) module;
    }

    @Override
    public final Object get() {
        return provideModule();
    }
}
