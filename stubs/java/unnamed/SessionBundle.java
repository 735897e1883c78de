package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): ctor(sessionData, identity, banner, lifecycleDispatcher, ...). Members the copies use only. */
public class SessionBundle {
    public SessionBundle(SessionData a0, Identity a1, BannerSource a2, LifecycleDispatcher a3, Object a4, ImpressionDispatcher a5, MediaDispatcher a6) {
    }
}
