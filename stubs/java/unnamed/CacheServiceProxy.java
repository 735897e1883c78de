package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

import android.os.IBinder;

import android.os.IBinder;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): AIDL proxy com.google.android.gms.ads.internal.cache.ICacheService. Members the copies use only. */
public class CacheServiceProxy extends BinderProxyBase {
    public CacheServiceProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.internal.cache.ICacheService");
    }
}
