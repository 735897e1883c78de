/*
 * Dagger factory that holds nine Providers and builds an ImageEngine from them. Each get() calls
 * get() on every provider in a fixed order and passes the results to a new ImageEngine, so every
 * call constructs a fresh engine. The create method is a static alternative to the constructor.
 * The field names do not always match their declared types, so go by the types when wiring.
 */
package unnamed;
import javax.inject.Provider;
import dagger.internal.Factory;

import android.content.Context;

public final class ImageEngineFactory implements Factory {
  /**
   * Only the providers are kept here; nothing is resolved until get() runs.
   */
  public final Provider<DiskCacheConfig> cacheConfigProvider;
  public final Provider<Context> contextProvider;
  public final Provider<ConfigSource> requestExecutorProvider;
  public final Provider<q23> memoryCacheProvider;
  public final Provider<AppConfig> bitmapPoolProvider;
  public final Provider<m80> arrayPoolProvider;
  public final Provider<tl3> resourceDecoderProvider;
  public final Provider<ProvidedDependency> threadPoolProvider;
  public final Provider<ConnectionFactory> connectionFactoryProvider;

  public ImageEngineFactory(
      Provider<DiskCacheConfig> cacheConfigProvider,
      Provider<Context> contextProvider,
      Provider<ConfigSource> requestExecutorProvider,
      Provider<q23> memoryCacheProvider,
      Provider<AppConfig> bitmapPoolProvider,
      Provider<m80> arrayPoolProvider,
      Provider<tl3> resourceDecoderProvider,
      Provider<ProvidedDependency> threadPoolProvider,
      Provider<ConnectionFactory> connectionFactoryProvider) {
    this.cacheConfigProvider = cacheConfigProvider;
    this.contextProvider = contextProvider;
    this.requestExecutorProvider = requestExecutorProvider;
    this.memoryCacheProvider = memoryCacheProvider;
    this.bitmapPoolProvider = bitmapPoolProvider;
    this.arrayPoolProvider = arrayPoolProvider;
    this.resourceDecoderProvider = resourceDecoderProvider;
    this.threadPoolProvider = threadPoolProvider;
    this.connectionFactoryProvider = connectionFactoryProvider;
  }

  @Override
  public final Object get() {
    // Values are pulled at this moment, not when the factory is built, so each engine gets
    // whatever the providers return now. The argument order must match the ImageEngine
    // constructor.
    return new ImageEngine(cacheConfigProvider.get(), contextProvider.get(), requestExecutorProvider.get(), memoryCacheProvider.get(), bitmapPoolProvider.get(), arrayPoolProvider.get(), resourceDecoderProvider.get(), threadPoolProvider.get(), connectionFactoryProvider.get());
  }

  /**
   * Returns a new factory around the same nine providers and caches nothing.
   */
  public static ImageEngineFactory create(
      Provider<DiskCacheConfig> cacheConfigProvider,
      Provider<Context> contextProvider,
      Provider<ConfigSource> requestExecutorProvider,
      Provider<q23> memoryCacheProvider,
      Provider<AppConfig> bitmapPoolProvider,
      Provider<m80> arrayPoolProvider,
      Provider<tl3> resourceDecoderProvider,
      Provider<ProvidedDependency> threadPoolProvider,
      Provider<ConnectionFactory> connectionFactoryProvider) {
    return new ImageEngineFactory(cacheConfigProvider, contextProvider, requestExecutorProvider, memoryCacheProvider, bitmapPoolProvider, arrayPoolProvider, resourceDecoderProvider, threadPoolProvider, connectionFactoryProvider);
  }
}
