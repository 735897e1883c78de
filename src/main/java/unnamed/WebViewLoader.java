/*
 * Maps any input to a task that completes from a web view loading the stored URL. apply creates an
 * AdWebView through DiskCacheConfig.createWebView, using the default ad size and the context,
 * cache, config and pool captured at construction. It then binds a ToggleListener to a
 * ResolvableTask, starts loadUrl and returns the task right away.
 */
package unnamed;

import android.content.Context;

final public class WebViewLoader implements ResponseMapper {
    public final Context context;
    public final MemoryCache settings;
    public final AppConfig executor;
    public final ArrayPool listener;
    public final String url;

    public WebViewLoader(Context context, MemoryCache settings, AppConfig executor, ArrayPool listener, String url) {
        this.context = context;
        this.settings = settings;
        this.executor = executor;
        this.listener = listener;
        this.url = url;
    }

    @Override
    final public Task apply(Object object) throws ChainedException {
        DiskCacheConfig diskCacheConfig = AppServices.instance.diskCacheConfig;
        Context context = this.context;
        MemoryCache memoryCache = this.settings;
        AppConfig appConfig = this.executor;
        ArrayPool arrayPool = this.listener;
        AdWebView webView = DiskCacheConfig.createWebView(context, AdSizes.defaultSize(), "", false, false, memoryCache, appConfig, null, arrayPool, new ResourceDecoder(), null, false);
        ResolvableTask task = new ResolvableTask<>(webView);
        // The load listener is attached before loadUrl, so no event from this load can arrive
        // before the task is listening.
        webView.getAdWebViewClient().setLoadListener(new ToggleListener(task));
        webView.loadUrl(this.url);
        return task;
    }
}
