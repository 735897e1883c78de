package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): ctor(loadEmitter, ...) bundle of emitters. Members the copies use only. */
public class AdEventBundle {
    public AdEventBundle(LoadEmitter a0, ImpressionEmitter a1, ResultItemEmitter a2, LifecycleEmitter a3, Object a4, AppEventEmitter a5, VideoEventEmitter a6) {
    }
}
