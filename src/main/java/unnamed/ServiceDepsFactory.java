/*
 * Builds a new ServiceDeps on every get, taking one instance from each provider in order: config,
 * session, package info, then storage. The class implements the raw Provider type, so get returns
 * Object.
 */
package unnamed;
import javax.inject.Provider;

import android.content.pm.PackageInfo;

public final class ServiceDepsFactory implements Provider {
	
	public final Provider<TaskClient> configProvider;
	public final Provider<ConfigSource> sessionProvider;
	public final Provider<PackageInfo> packageInfoProvider;
	public final Provider<StorageClient> storageProvider;

	public ServiceDepsFactory(Provider<TaskClient> configProvider,
                       Provider<ConfigSource> sessionProvider, Provider<PackageInfo> packageInfoProvider,
                       Provider<StorageClient> storageProvider) {
		this.configProvider = configProvider;
		this.sessionProvider = sessionProvider;
		this.packageInfoProvider = packageInfoProvider;
		this.storageProvider = storageProvider;
	}

	@Override
	public final Object get() {
		return new ServiceDeps(configProvider.get(),
                sessionProvider.get(),
                packageInfoProvider.get(),
                storageProvider.get());
	}
}
