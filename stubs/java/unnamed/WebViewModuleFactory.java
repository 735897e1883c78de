package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

import dagger.internal.Factory;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): a Dagger-generated factory of the SDK for WebViewModule. Members the copies use only. */
public class WebViewModuleFactory implements Factory {
    public static WebViewModuleFactory create(AdViewModule a0, Object a1, Object a2) {
        return null;
    }
    @Override
    public Object get() {
        return null;
    }
}
