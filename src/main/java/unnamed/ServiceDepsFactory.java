package unnamed;

import android.content.pm.PackageInfo;

public final class ServiceDepsFactory implements Provider {
	
	public final Provider2<TaskClient> configProvider;
	public final Provider2<ConfigSource> sessionProvider;
	public final Provider2<PackageInfo> packageInfoProvider;
	public final Provider2<StorageClient> storageProvider;

	public ServiceDepsFactory(Provider2<TaskClient> configProvider,
                       Provider2<ConfigSource> sessionProvider, Provider2<PackageInfo> packageInfoProvider,
                       Provider2<StorageClient> storageProvider) {
		this.configProvider = configProvider;
		this.sessionProvider = sessionProvider;
		this.packageInfoProvider = packageInfoProvider;
		this.storageProvider = storageProvider;
	}

	@Override
	public final Object get() {
		// Each call builds a new ServiceDeps, calling all four providers in the order config,
		// session, package info, storage, so no instance is shared between calls.
		return new ServiceDeps(configProvider.get(),
                sessionProvider.get(),
                packageInfoProvider.get(),
                storageProvider.get());
	}
}
