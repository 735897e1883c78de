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
import android.os.Looper;

import android.os.Looper;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): GmsClient subclass: ctor(context, looper, connCb, failCb); connect(), getService(), isConnected(), isConnecting(), disconnect(). Members the copies use only. */
public class GassClient {
    public GassClient(Context a0, Looper a1, ServiceClient.ConnectionListener a2, ServiceClient.ConnectionFailureListener a3) {
    }
    public Object connect() {
        return null;
    }
    public GassService getService() throws android.os.DeadObjectException {
        return null;
    }
    public boolean isConnected() {
        return false;
    }
    public boolean isConnecting() {
        return false;
    }
    public Object disconnect() {
        return null;
    }
}
