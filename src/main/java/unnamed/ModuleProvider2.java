/*
 * Supplies the module's MemoryCache on every get() call; dagger's Preconditions throws a
 * NullPointerException carrying the given message if the module returns null.
 */
package unnamed;
import dagger.internal.Preconditions;

public final class ModuleProvider2 implements ValueProvider {
  public final AppModule module;

  public ModuleProvider2(AppModule module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    MemoryCache cache = module.memoryCache();
    Preconditions.checkNotNull(cache, "Cannot return null from a non-@Nullable @Provides method");
    return cache;
  }
}
