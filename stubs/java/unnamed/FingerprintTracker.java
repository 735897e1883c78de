package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

import android.view.View;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): scanView(), flushPending(), pending, store, key. Members the copies use only. */
public class FingerprintTracker {
    public boolean pending;
    public Object flushPending() {
        return null;
    }
    public Object key;
    public Store store;
    public Object scanView(View a0) {
        return null;
    }
    public static class Store {
        public FingerprintResult lookup(Object a0) {
            return null;
        }
    }
}
