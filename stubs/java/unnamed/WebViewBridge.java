package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import java.util.*;
import java.util.concurrent.*;
import org.json.JSONObject;
import javax.inject.Provider;
import dagger.internal.Factory;

import org.json.JSONObject;

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): ads webview JS bridge: dispatch(); field of AdViewModule. Members the copies use only. */
public class WebViewBridge {
    public Object dispatch(String a0, JSONObject a1) {
        return null;
    }
}
