package unnamed;

public final class NonNullProvider implements UntypedProvider {
  public final TypedProvider<EventSinkImpl> provider;

  public NonNullProvider(ProviderModule module, TypedProvider<EventSinkImpl> provider) {
    this.provider = provider;
  }

  @Override
  public final Object get() {
    EventSinkImpl result = provider.get();
    // A null from the provider fails here instead of being returned.
    Logger.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    // The value is returned as an EventSink, so EventSinkImpl must implement it.
    return (EventSink) result;
  }

}
