package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

import android.os.Bundle;

/**
 * Stand-in for the Play services / Mobile Ads service client (a Play services internal no registry
 * serves): the connection callbacks its clients implement. Members the copies use only.
 */
public class ServiceClient implements Api.ApiClient {
    public final MeasurementHost host;

    public ServiceClient(MeasurementHost host) {
        this.host = host;
    }

    /** Connection callbacks (GoogleApiClient.ConnectionCallbacks-like). */
    public interface ConnectionListener {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    /** Connection failure callback (OnConnectionFailedListener-like). */
    public interface ConnectionFailureListener {
        void onConnectionFailed(ConnectionError error);
    }

    // Added by lib-gms: the measurement service client (zzjm) the measurement copies in unnamed call.
    public MeasurementService connection;
    public MeasurementService remoteService;
    public final AnalyticsLogger log = new AnalyticsLogger();
    public final LocalStore store = new LocalStore();
    public final Utils utils = new Utils();
    public final java.util.List<Runnable> submitted = new java.util.ArrayList<>();

    /** Connection failure callback with the Play services ConnectionResult (CallbackForwarder). */
    public interface FailureListener {
        void onConnectionFailed(ConnectionStatus result);
    }

    public static class Utils {
        public void sendBundles(BundleCallback callback, java.util.ArrayList<Bundle> bundles) {
            if (callback != null) {
                callback.onBundles(bundles);
            }
        }
    }

    public ServiceClient() {
        this(new MeasurementHost());
    }

    public void checkOnWorkerThread() {
    }

    public void checkInitialized() {
    }

    public AnalyticsLogger logger() {
        return log;
    }

    public AnalyticsLogger getLog() {
        return log;
    }

    public ParcelableConfig buildAppMetadata(boolean forService) {
        return null;
    }

    public ParcelableConfig getConfig(boolean forService) {
        return buildAppMetadata(forService);
    }

    public void resetLocalState() {
    }

    public LocalStore localStore() {
        return store;
    }

    public void submit(Runnable task) {
        submitted.add(task);
    }

    public void onCallSucceeded() {
    }

    public Utils getUtils() {
        return utils;
    }

    public void dispatch(MeasurementService service, UserAttributeParcel attribute, ParcelableConfig config) {
    }

    public void afterDispatch() {
    }

    // Added by lib-gms for the Play services copies in unnamed.

    /** The GmsClient form ServiceClientFactory builds (the client of an API); nothing binds here. */
    public android.content.Context context;
    public android.os.Looper looper;
    public ClientCallbacks callbacks;
    public ApiOptions.ApiOptionsSpec options;
    public ApiClientBase.ConnectionCallbacks connectionCallbacks;
    public ApiClientBase.ConnectionFailedListener connectionFailedListener;

    public ServiceClient(android.content.Context context, android.os.Looper looper, ClientCallbacks callbacks, ApiOptions.ApiOptionsSpec options,
                         ApiClientBase.ConnectionCallbacks connectionCallbacks, ApiClientBase.ConnectionFailedListener connectionFailedListener) {
        this(new MeasurementHost());
        this.context = context;
        this.looper = looper;
        this.callbacks = callbacks;
        this.options = options;
        this.connectionCallbacks = connectionCallbacks;
        this.connectionFailedListener = connectionFailedListener;
    }

    /** Told of the result of binding the service (ConnectionReportCallback). */
    public interface ReportCallbacks {
        void onServiceBinding(ConnectionStatus result);
    }
}
