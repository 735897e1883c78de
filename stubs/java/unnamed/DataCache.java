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
import java.util.concurrent.Executor;

import java.util.concurrent.Executor;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): ctor(executor, settings, context); update(). Members the copies use only. */
public class DataCache {
    public DataCache(Executor a0, SettingsStore a1, Context a2) {
    }
    public Object update(Object a0) {
        return null;
    }
}
