package unnamed;

import android.content.Context;

public final class ImageEngineFactory implements b93 {
  public final Provider2<DiskCacheConfig> cacheConfigProvider;
  public final Provider2<Context> contextProvider;
  public final Provider2<ConfigSource> requestExecutorProvider;
  public final Provider2<q23> memoryCacheProvider;
  public final Provider2<AppConfig> bitmapPoolProvider;
  public final Provider2<m80> arrayPoolProvider;
  public final Provider2<tl3> resourceDecoderProvider;
  public final Provider2<ProvidedDependency> threadPoolProvider;
  public final Provider2<ConnectionFactory> connectionFactoryProvider;

  public ImageEngineFactory(
      Provider2<DiskCacheConfig> cacheConfigProvider,
      Provider2<Context> contextProvider,
      Provider2<ConfigSource> requestExecutorProvider,
      Provider2<q23> memoryCacheProvider,
      Provider2<AppConfig> bitmapPoolProvider,
      Provider2<m80> arrayPoolProvider,
      Provider2<tl3> resourceDecoderProvider,
      Provider2<ProvidedDependency> threadPoolProvider,
      Provider2<ConnectionFactory> connectionFactoryProvider) {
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
    return new ImageEngine(cacheConfigProvider.get(), contextProvider.get(), requestExecutorProvider.get(), memoryCacheProvider.get(), bitmapPoolProvider.get(), arrayPoolProvider.get(), resourceDecoderProvider.get(), threadPoolProvider.get(), connectionFactoryProvider.get());
  }

  public static ImageEngineFactory create(
      Provider2<DiskCacheConfig> cacheConfigProvider,
      Provider2<Context> contextProvider,
      Provider2<ConfigSource> requestExecutorProvider,
      Provider2<q23> memoryCacheProvider,
      Provider2<AppConfig> bitmapPoolProvider,
      Provider2<m80> arrayPoolProvider,
      Provider2<tl3> resourceDecoderProvider,
      Provider2<ProvidedDependency> threadPoolProvider,
      Provider2<ConnectionFactory> connectionFactoryProvider) {
    return new ImageEngineFactory(cacheConfigProvider, contextProvider, requestExecutorProvider, memoryCacheProvider, bitmapPoolProvider, arrayPoolProvider, resourceDecoderProvider, threadPoolProvider, connectionFactoryProvider);
  }
}
