/*
 * A layout that wraps one native ad view for full-screen display. show hands this object to
 * PicksInterstitialActivity through its static fields and starts that activity. The activity then
 * drives pause, resume and close, which forward to the ad's impression tracker and to the
 * listener.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.us.imp.PicksInterstitialActivity;

/**
 * A native ad shown full screen by PicksInterstitialActivity: holds the ad's view; pause and resume
 * follow the activity; close tells the listener.
 */
public class NativeAdController extends RelativeLayout {
    public interface CommonAdLoadListener {
        default void onAdClosed() {
        }
    }

    public CommonAdLoadListener loadListener;
    public ClickHandlerActivity nativeAd;
    public boolean muted = true;
    public boolean paused;
    public boolean closed;

    public NativeAdController(Context context, ClickHandlerActivity nativeAd, View adView) {
        super(context);
        this.nativeAd = nativeAd;
        if (adView != null) {
            addView(adView);
        }
    }

    /** Shows this ad in PicksInterstitialActivity; the close button appears after seconds. */
    public void show(Context context, int seconds) {
        // Both static fields are set before startActivity so the activity finds this ad and the
        // countdown length when it is created.
        PicksInterstitialActivity.nativeAd = this;
        PicksInterstitialActivity.initialSeconds = seconds;
        Intent intent = new Intent(context, PicksInterstitialActivity.class);
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void setCommonAdLoadListener(CommonAdLoadListener listener) {
        this.loadListener = listener;
    }

    public void setDefaultMute(boolean mute) {
        this.muted = mute;
    }

    public void pause() {
        paused = true;
        if (nativeAd != null && nativeAd.impressionTracker != null) {
            nativeAd.impressionTracker.pause();
        }
    }

    public void resume() {
        paused = false;
        // A tracker already marked finished stays stopped.
        if (nativeAd != null && nativeAd.impressionTracker != null && !nativeAd.impressionTracker.finished) {
            nativeAd.impressionTracker.resume();
        }
    }

    public void close() {
        // The closed flag turns repeat calls into no-ops, so the ad is destroyed and the listener
        // is told only once.
        if (closed) {
            return;
        }
        closed = true;
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (loadListener != null) {
            loadListener.onAdClosed();
        }
    }
}
