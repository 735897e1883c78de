package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

/**
 * A loaded native ad of the com.us SDK: its AdInfo, the views that open it on a tap, and its
 * impression tracker. A tap goes to MarketClickHandler.
 */
public class ClickHandlerActivity implements View.OnClickListener {
    public interface NativeAdListener {
        void onNativeAdLoaded(ClickHandlerActivity nativeAd);

        void onNativeAdFailed(int adError);
    }

    /** Marks an ad that is being shown by a view. */
    public interface NativeAdHandler {
    }

    public final String posId;
    public AdInfo adInfo;
    public ImpressionTracker impressionTracker;
    public final Set<View> clickViews = new HashSet<>();
    public AdEventListener eventListener;
    public View adView;
    public boolean immediateImpression;
    public NativeAdHandler adHandler;
    public int clicks;

    public ClickHandlerActivity(String posId, AdInfo adInfo) {
        this.posId = posId;
        this.adInfo = adInfo;
    }

    /** The view and every view under it. */
    public void collectClickViews(Set<View> views, View root) {
        if (root == null) {
            return;
        }
        views.add(root);
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectClickViews(views, group.getChildAt(i));
            }
        }
    }

    @Override
    public void onClick(View v) {
        MarketClickHandler.handleClick(v.getContext(), posId, adInfo, "native", null, new ClickResultHolder(this));
    }

    public static AdInfo getPendingResult(ClickHandlerActivity nativeAd) {
        return nativeAd.adInfo;
    }

    /** A handled click: counted, and passed to the ad's event listener. */
    public static void deliverResult(ClickHandlerActivity nativeAd, AdInfo clicked) {
        nativeAd.clicks++;
        if (nativeAd.eventListener != null) {
            nativeAd.eventListener.onClicked(clicked);
        }
    }

    /** Stops impression tracking and drops the click views. */
    public void destroy() {
        if (impressionTracker != null) {
            impressionTracker.stop("destroy");
        }
        for (View v : clickViews) {
            v.setOnClickListener(null);
        }
        clickViews.clear();
    }
}
