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

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): ctor(binder, context, bridge, host, listenerGroup, failureEmitter, overlayManager, forwarder, requestInfo, timeProvider). Members the copies use only. */
public class AdController {
    public AdController(AdBinder a0, Context a1, WebViewBridge a2, AdViewHost a3, ListenerGroup a4, FailureEmitter a5, OverlayManager a6, EventForwarder a7, RequestInfo a8, TimeProvider a9) {
    }
}
