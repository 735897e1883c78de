/*
 * Dagger factory that returns the provided EventSinkImpl as an EventSink and refuses null.
 */
package unnamed;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NonNullProvider implements Factory {
  public final Provider<EventSinkImpl> provider;

  public NonNullProvider(ProviderModule module, Provider<EventSinkImpl> provider) {
    this.provider = provider;
  }

  @Override
  public final Object get() {
    EventSinkImpl result = provider.get();
    // A null result throws NullPointerException with this message instead of being returned.
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return (EventSink) result;
  }

}
