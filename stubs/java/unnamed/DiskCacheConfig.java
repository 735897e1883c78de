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

/** Stand-in for an internal of the Mobile Ads SDK (no registry serves it): ads DI value (AppServices.instance.diskCacheConfig); static createWebView(context, adSize, url, b, b, memoryCache, appConfig, null, arrayPool, ResourceDecoder) (GMS ads webview factory analogue). Members the copies use only. */
public class DiskCacheConfig {
    public static AdWebView createWebView(Context a0, Object a1, String a2, boolean a3, boolean a4, MemoryCache a5, AppConfig a6, Object a7, ArrayPool a8, ResourceDecoder a9, Object a10, boolean a11) {
        return null;
    }
}
