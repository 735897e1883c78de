/*
 * Keeps at most one banner view and one preload task per slot number in two static maps. preload
 * starts a background loader for each slot. show and load first release whatever the slot held,
 * then build a banner for the slot's posid and start it. show attaches the banner to a layout, and
 * load relays its outcome to a callback. clear and release undo this by cancelling loaders, then
 * destroying and detaching views. preload, show and load make sure the ad context is set before
 * they start.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's ad slots: slot n is the ad server's posid "n". preload fills the cache, show puts a
 * 320x50 banner into a layout, load hands a 300x250 banner to a callback. Callers hide ads while
 * premium or trial.
 */
public final class AdLoader {
    public interface Callback {
        void onAdLoaded(View adView);

        void onAdFailed(int errorCode);
    }

    public static final Map<Integer, NativeBannerView> shown = new HashMap<>();
    public static final Map<Integer, AppLoader> preloads = new HashMap<>();

    /**
     * Slot 7 becomes posid "7": the slot number, as text, is the server's position id.
     */
    public static String posId(int slot) {
        return String.valueOf(slot);
    }

    public static void preload(int[] slots) {
        AppContextHolder.ensureInitialized();
        for (int slot : slots) {
            AppLoader loader = new AppLoader(0, 1, posId(slot), true, 1, null);
            preloads.put(slot, loader);
            // The shared thread pool lets several slots preload in parallel instead of queueing on
            // AsyncTask's serial default executor.
            loader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public static void show(int slot, ViewGroup layout) {
        AppContextHolder.ensureInitialized();
        // Releasing first means a repeat call for the same slot destroys and detaches the old
        // banner before the new one takes its map entry.
        release(slot);
        NativeBannerView view = new NativeBannerView(layout.getContext(), posId(slot), NativeBannerView.BannerSize.BANNER_320_50);
        shown.put(slot, view);
        // The banner fills the layout's width and takes its height from its content, and it is
        // attached before its load starts.
        layout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.load();
    }

    public static void load(int slot, Activity activity, final Callback callback) {
        AppContextHolder.ensureInitialized();
        release(slot);
        NativeBannerView view = new NativeBannerView(activity, posId(slot), NativeBannerView.BannerSize.BANNER_300_250);
        shown.put(slot, view);
        // The relay is set before load is called, so the outcome has a listener to reach.
        view.listener = relay(callback);
        view.load();
    }

    /** Passes a banner's outcome on to the caller's callback. */
    static NativeBannerView.Listener relay(final Callback callback) {
        return new NativeBannerView.Listener() {
            @Override
            public void onAdLoaded(NativeBannerView v) {
                callback.onAdLoaded(v);
            }

            @Override
            public void onAdFailed(NativeBannerView v, int errorCode) {
                callback.onAdFailed(errorCode);
            }
        };
    }

    /** Removes the banners this class put into the layout. */
    public static void clear(ViewGroup layout) {
        // Iterates over a copy because release removes entries from shown, and removing from the
        // map being iterated would throw ConcurrentModificationException.
        for (Map.Entry<Integer, NativeBannerView> e : new HashMap<>(shown).entrySet()) {
            // Only banners whose parent is this layout are released; banners shown in other
            // layouts keep their slots.
            if (e.getValue().getParent() == layout) {
                release(e.getKey());
            }
        }
        // Then every child goes, including views this class did not add.
        layout.removeAllViews();
    }

    public static void release(int... slots) {
        for (int slot : slots) {
            // cancel(false) lets a running loader finish its background work; only its normal
            // result delivery is skipped.
            AppLoader loader = preloads.remove(slot);
            if (loader != null) {
                loader.cancel(false);
            }
            NativeBannerView view = shown.remove(slot);
            if (view != null) {
                view.destroy();
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
            }
        }
    }
}
