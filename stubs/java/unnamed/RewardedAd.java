package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Mobile Ads SDK (rewarded video). No ad network is reached: a load succeeds
 * unless {@link #noFill} is set (error 3, no fill); a shown ad opens, plays, rewards 10 "points"
 * and closes. Callbacks arrive on the main looper, as the SDK delivers them.
 */
public class RewardedAd {
    /** When set (tests), every load fails with error code 3 (no fill). */
    public static boolean noFill = false;

    final Handler handler = new Handler(Looper.getMainLooper());
    final Activity activity;
    RewardedAdListener listener;
    boolean loaded;
    boolean destroyed;
    boolean paused;

    RewardedAd(Activity activity) {
        this.activity = activity;
    }

    public void setListener(RewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        handler.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (noFill || adUnitId == null) {
                listener.onRewardedVideoAdFailedToLoad(3);
            } else {
                loaded = true;
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded && !destroyed;
    }

    public void show() {
        if (!isLoaded()) {
            return;
        }
        loaded = false;
        handler.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
            listener.onRewardedVideoCompleted();
            listener.onRewardedVideoAdRewarded(new RewardItem("points", 10));
            listener.onRewardedVideoAdClosed();
        });
    }

    public void pause(Context context) {
        paused = true;
    }

    public void resume(Context context) {
        paused = false;
    }

    public void destroy(Context context) {
        destroyed = true;
        listener = null;
    }
}
