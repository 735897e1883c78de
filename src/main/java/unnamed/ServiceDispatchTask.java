/*
 * When run, it checks that it is on the service client's worker thread and that the client is
 * initialized. It then reads the config with false as the argument and submits a ServiceCallTask
 * carrying the client, that config and the stored listener.
 */
package unnamed;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class ServiceDispatchTask implements Runnable
{
  public ServiceDispatchTask(AppMeasurementDynamiteService paramAppMeasurementDynamiteService, BundleCallback paramCallback)
  {
    this.service = paramAppMeasurementDynamiteService;
    this.listener = paramCallback;
  }

  @Override
  public final void run()
  {
    ServiceClient client = this.service.b.getServiceClient();
    BundleCallback listener = this.listener;
    client.checkOnWorkerThread();
    client.checkInitialized();

    ParcelableConfig config = client.getConfig(false);

    client.submit(new ServiceCallTask(client, config, listener));
  }

  public final BundleCallback listener;
  public final AppMeasurementDynamiteService service;
}
