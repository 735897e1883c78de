package unnamed;

import java.util.Map;

public final class ProviderFactory implements Provider {
  public final Provider2<ResourceDecoder> tlProvider;
  public final Provider2<Map<ValueKey, ThreeValues>> mapProvider;

  public ProviderFactory(Provider2<ResourceDecoder> tlProvider, Provider2<Map<ValueKey, ThreeValues>> mapProvider) {
    this.tlProvider = tlProvider;
    this.mapProvider = mapProvider;
  }

  /**
   * Builds a new ValueRegistry on every call from fresh provider values; nothing is cached.
   */
  @Override
  public final Object get() {
    return new ValueRegistry(tlProvider.get(), mapProvider.get());
  }
}
