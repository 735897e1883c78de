/*
 * Fetches one GassResponse from a bound service. The constructor starts a worker HandlerThread,
 * creates a GassClient on its looper and connects. When the connection succeeds, a GassRequest is
 * sent with transaction 3 and the reply is queued. When the service is missing, the connection
 * fails or suspends, or any step throws, an empty response with status 1 and no payload is queued
 * instead. Callers take the outcome from resultQueue. The onConnected paths disconnect and quit
 * the worker.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.HandlerThread;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

public final class GassDgClient implements ServiceClient.ConnectionListener, ServiceClient.ConnectionFailureListener {
    public final String packageName;
    public final int clientVersion;
    public final String clientKey;
    public final GassEventLogger listener;
    public final LinkedBlockingQueue<GassResponse> resultQueue;
    public final HandlerThread workerThread;
    public final long startTime;
    /**
     * Not final, although it is assigned only in the constructor.
     */
    public GassClient connection;

    public GassDgClient(Context context, String packageName, String clientKey, GassEventLogger listener) {
        this.packageName = packageName;
        this.clientVersion = 1;
        this.clientKey = clientKey;
        this.listener = listener;

        this.workerThread = new HandlerThread("GassDGClient");
        this.workerThread.start();

        // Taken before the connection starts, so the duration reportError logs counts from
        // construction.
        startTime = System.currentTimeMillis();
        connection = new GassClient(context, this.workerThread.getLooper(), this, this);
        // The queue must exist before connect() below, because connection callbacks on the worker
        // thread write into it.
        resultQueue = new LinkedBlockingQueue<GassResponse>();

        connection.connect();
    }

    public static GassResponse emptyResult() {
        return new GassResponse(1, null);
    }

    @Override
    public final void onConnected(Bundle result) {
        GassService service = null;

        // Both exceptions are swallowed, which leaves service null and routes control to the else
        // branch.
        try {
            service = connection.getService();
        } catch (IllegalStateException e) {
        } catch (DeadObjectException e) {
        }

        if (service != null) {
            try {
                GassRequest request = new GassRequest(
                        1, clientVersion, packageName, clientKey);
                // The cast assumes the service object is the proxy type, so that the raw parcel
                // and transact helpers can be used.
                BaseServiceProxy proxy = (GassServiceProxy) service;
                Parcel data = proxy.obtainParcel();
                ParcelCodec.writeTypedObject(data, request);
                Parcel reply = proxy.transact(3, data);
                GassResponse configResult = ParcelCodec.readTypedObject(reply, GassResponse.CREATOR);
                // Only the reply is recycled here.
                reply.recycle();

                // The default LinkedBlockingQueue is unbounded, so put does not wait for space.
                resultQueue.put(configResult);
            } catch (Throwable t) {
                // Catching Throwable also covers errors and an interrupted put. Error code 2010 is
                // reported with the time elapsed since construction, and the caller still gets an
                // empty result.
                reportError(2010, startTime, new Exception(t));
                resultQueue.offer(emptyResult());
            } finally {
                // Runs on both the success and the failure path, so the binding is released and
                // the worker looper stops after a single request.
                releaseConnection();
                workerThread.quit();
            }
        } else {
            resultQueue.offer(emptyResult());
            releaseConnection();
            workerThread.quit();
        }
    }

    @Override
    public final void onConnectionSuspended(int status) {
        try {
            // An interrupt while queuing is swallowed. On an unbounded queue, put does not block.
            resultQueue.put(emptyResult());
        } catch (InterruptedException e) {
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionError error) {
        try {
            resultQueue.put(emptyResult());
        } catch (InterruptedException e) {
        }
    }

    /**
     * Does nothing when no logger was given. Otherwise the duration is the current time minus
     * startTime: a start at 1000 and a failure at 1250 log 250.
     */
    public final void reportError(int errorCode, long startTime, Exception e2) {
        if (listener != null) {
            long endTime = System.currentTimeMillis();
            listener.logError(errorCode, endTime - startTime, e2);
        }
    }

    public final void releaseConnection() {
        // Disconnects only a client that is connected or still connecting.
        if ((connection != null) && (connection.isConnected() || connection.isConnecting())) {
            connection.disconnect();
        }
    }
}
