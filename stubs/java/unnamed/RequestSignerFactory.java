package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): a Dagger-generated factory of the SDK for RequestSigner. Members the copies use only. */
public class RequestSignerFactory implements Factory {
    public static RequestSignerFactory create(Provider<SessionData> a0, Provider<BannerSource> a1, Object a2, Provider<ImpressionDispatcher> a3, Object a4, Object a5, Provider<RequestMonitor> a6, Provider<JsonConfig> a7, Provider<ClickHandler> a8, Provider<KeyStoreDispatcher> a9, Provider<ViewTracker> a10, Object a11, Provider<EventDispatcher> a12) {
        return null;
    }
    @Override
    public Object get() {
        return null;
    }
}
