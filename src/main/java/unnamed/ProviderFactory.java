/*
 * Provider that builds a new ValueRegistry on every get, from the current values of a
 * ResourceDecoder provider and a map provider.
 */
package unnamed;
import javax.inject.Provider;

import java.util.Map;

public final class ProviderFactory implements Provider {
  public final Provider<ResourceDecoder> tlProvider;
  public final Provider<Map<ValueKey, ThreeValues>> mapProvider;

  public ProviderFactory(Provider<ResourceDecoder> tlProvider, Provider<Map<ValueKey, ThreeValues>> mapProvider) {
    this.tlProvider = tlProvider;
    this.mapProvider = mapProvider;
  }

  @Override
  public final Object get() {
    return new ValueRegistry(tlProvider.get(), mapProvider.get());
  }
}
