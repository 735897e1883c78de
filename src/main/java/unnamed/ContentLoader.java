package unnamed;

import android.content.Context;

/**
 * An ad for a dialog's content: taken at once from the slot's cached ads (AdLoader.preload), so
 * the callback runs before load returns; no cached ad gives onAdFailed.
 */
public final class ContentLoader {
    public static void load(int slot, Context context, final AdLoader.Callback callback) {
        AppContextHolder.ensureInitialized();
        NativeBannerView view = new NativeBannerView(context, AdLoader.posId(slot), NativeBannerView.BannerSize.BANNER_300_250);
        view.listener = AdLoader.relay(callback);
        view.loadCached();
    }
}
