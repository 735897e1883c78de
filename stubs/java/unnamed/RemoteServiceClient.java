/*
 * Keeps the constructor arguments and a shared logger and local store; getServiceInterface throws
 * DeadObjectException until serviceInterface is assigned, while createServiceInterface,
 * getServiceDescriptor and getStartServiceAction return null and sendData and onSent do nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): measurement remote client base: logger(), service, localStore(), sendData(), onSent(); CacheServiceClient extends it. Members the copies use only. */
public abstract class RemoteServiceClient {
    public final Context context;
    public final Looper looper;
    public final int serviceId;
    public final Object connectionListener;
    public final Object failureListener;
    public IInterface serviceInterface;

    public RemoteServiceClient(Context context, Looper looper, int serviceId, Object connectionListener, Object failureListener) {
        this.context = context;
        this.looper = looper;
        this.serviceId = serviceId;
        this.connectionListener = connectionListener;
        this.failureListener = failureListener;
    }

    public IInterface getServiceInterface() throws DeadObjectException {
        if (serviceInterface == null) {
            throw new DeadObjectException();
        }
        return serviceInterface;
    }

    public IInterface createServiceInterface(IBinder binder) {
        return null;
    }
    public String getServiceDescriptor() {
        return null;
    }
    public String getStartServiceAction() {
        return null;
    }

    // Added by lib-gms for the measurement copies in unnamed.

    public RemoteService service;
    public final AnalyticsLogger log = new AnalyticsLogger();
    public final LocalStore store = new LocalStore();

    public AnalyticsLogger logger() {
        return log;
    }

    public LocalStore localStore() {
        return store;
    }

    public void sendData(RemoteService service, Object data, ParcelableConfig config) {
    }

    public void onSent() {
    }
}
