package unnamed;

public final class TimedSessionProvider implements DependencyFactory {
  public final DependencySource<BatteryStateProvider> paramsProvider;
  public final DependencySource<TimeSource> utilsProvider;

  public TimedSessionProvider(
      DependencySource<BatteryStateProvider> paramsProvider,
      DependencySource<TimeSource> utilsProvider) {
    this.paramsProvider = paramsProvider;
    this.utilsProvider = utilsProvider;
  }

  /**
   * Builds a new TimedSession on every call, with a fixed 10_000L argument between the two sourced
   * values.
   */
  @Override
  public final Object get() {
    TimedSession session = new TimedSession<>(paramsProvider.get(), 10_000L, utilsProvider.get());
    // Enforces the non-null contract of the provider method, failing with this message.
    ArrayUtil.checkNotNull(session, "Cannot return null from a non-@Nullable @Provides method");
    return session;
  }
}
