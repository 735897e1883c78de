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

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): ~ Glide Engine (caches, pools, decoder, thread pool); built by ImageEngineFactory. Members the copies use only. */
public class ImageEngine {
    public ImageEngine(DiskCacheConfig a0, Context a1, ConfigSource a2, q23 a3, AppConfig a4, m80 a5, tl3 a6, ProvidedDependency a7, ConnectionFactory a8) {
    }
}
