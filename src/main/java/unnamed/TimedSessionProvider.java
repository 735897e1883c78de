/*
 * A Dagger factory that builds a new TimedSession on each get(). It passes the battery state
 * provider's value, the fixed value 10_000L and the time source, and checks the result is non-null
 * as Dagger requires of non-nullable provides methods.
 */
package unnamed;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TimedSessionProvider implements Factory {
  public final Provider<BatteryStateProvider> paramsProvider;
  public final Provider<TimeSource> utilsProvider;

  public TimedSessionProvider(
      Provider<BatteryStateProvider> paramsProvider,
      Provider<TimeSource> utilsProvider) {
    this.paramsProvider = paramsProvider;
    this.utilsProvider = utilsProvider;
  }

  @Override
  public final Object get() {
    // The provider values are fetched on every call, so each session gets whatever those providers
    // return at that moment.
    TimedSession session = new TimedSession<>(paramsProvider.get(), 10_000L, utilsProvider.get());
    Preconditions.checkNotNull(session, "Cannot return null from a non-@Nullable @Provides method");
    return session;
  }
}
