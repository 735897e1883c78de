/*
 * A banner view that fetches ads for its placement and hands the first one to
 * NativeBannerListener, which builds the view and notifies the listener. load runs an AppLoader in
 * the background and drops results from any loader that is no longer the current one. loadCached
 * runs a cache-only loader's doInBackground directly on the calling thread. Both paths end in
 * show, which turns an error or an empty page into a failure. destroy clears the loader, the ad
 * and the listener.
 */
package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;

import java.util.List;

/**
 * A banner of the com.us SDK for one placement (posid): loads a page of ads with AppLoader and
 * shows the first in its size's layout (NativeBannerListener). layoutType of an ad: 0 any, 1
 * 320x50 only, 2 300x250 only.
 */
public class NativeBannerView extends RelativeLayout {
    public enum BannerSize {
        BANNER_320_50, BANNER_300_250
    }

    public interface Listener {
        void onAdLoaded(NativeBannerView view);

        void onAdFailed(NativeBannerView view, int errorCode);
    }

    public final Context context;
    public final String posId;
    public final BannerSize bannerSize;
    public Listener listener;
    public boolean loading;
    public AppLoader loader;
    public ClickHandlerActivity nativeAd;

    public NativeBannerView(Context context, String posId, BannerSize bannerSize) {
        super(context);
        this.context = context;
        this.posId = posId;
        this.bannerSize = bannerSize;
    }

    public static boolean isTypeSupported(NativeBannerView view, int layoutType) {
        // Adding 1 to the ordinal lines the sizes up with layoutType: BANNER_320_50 accepts layout
        // types 0 and 1, and BANNER_300_250 accepts 0 and 2.
        return layoutType == 0 || layoutType == view.bannerSize.ordinal() + 1;
    }

    public static void onAdRejected(NativeBannerView view, AdInfo ad) {
        AppContextHolder.reportAd("rejected", ad, view.posId, "banner", null);
    }

    public static void onLoadFailed(NativeBannerView view, int errorCode) {
        view.loading = false;
        if (view.listener != null) {
            view.listener.onAdFailed(view, errorCode);
        }
    }

    /** Loads from the cache or the server (loadMode 1) in the background. */
    public void load() {
        loading = true;
        // A one-element array lets the anonymous loader record an error that onPostExecute can
        // read later.
        final int[] error = new int[1];
        loader = new AppLoader(0, 1, posId, false, 1, null) {
            @Override
            public void onError(int errorCode) {
                error[0] = errorCode;
            }

            @Override
            public void onPostExecute(PageResult page) {
                // A newer load replaces loader and destroy clears it, so a result from an older
                // loader is ignored.
                if (loader == this) {
                    show(page, error[0]);
                }
            }
        };
        loader.execute();
    }

    /** Loads from the cache only, on this thread (loadMode 3). */
    public void loadCached() {
        loading = true;
        final int[] error = new int[1];
        AppLoader cacheLoader = new AppLoader(0, 1, posId, false, 3, null) {
            @Override
            public void onError(int errorCode) {
                error[0] = errorCode;
            }
        };
        // doInBackground runs synchronously here, so show is called before this method returns.
        show(cacheLoader.doInBackground(), error[0]);
    }

    public void show(PageResult page, int errorCode) {
        List<AdInfo> ads = page == null ? null : page.ads;
        if (errorCode != 0 || ads == null || ads.isEmpty()) {
            // A failure with no error code, such as an empty page, is reported as 102.
            new NativeBannerListener(this).onNativeAdFailed(errorCode != 0 ? errorCode : 102);
            return;
        }
        // Only the first ad of the page is used; the rest are ignored.
        nativeAd = new ClickHandlerActivity(posId, ads.get(0));
        new NativeBannerListener(this).onNativeAdLoaded(nativeAd);
    }

    public void destroy() {
        // Clearing loader makes any load still running drop its result in onPostExecute.
        loader = null;
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        listener = null;
        removeAllViews();
    }
}
