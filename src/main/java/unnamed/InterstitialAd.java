package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.us.imp.IABInterstitialActivity;

import java.lang.ref.WeakReference;

/**
 * A full-screen ad: its view is shown by IABInterstitialActivity, which closes it after
 * displaySeconds (0: only the close button). Event 4 displayed, 5 dismissed.
 */
public class InterstitialAd {
    public interface Listener {
        void onDisplayed(InterstitialAd ad);

        void onDismissed(InterstitialAd ad);
    }

    public View view;
    public boolean muteOnShow;
    public boolean closeOnPause;
    public Listener listener;
    public boolean released;

    public InterstitialAd(View view) {
        this.view = view;
    }

    /** Hands this ad to IABInterstitialActivity under a fresh key; returns that key. */
    public long show(Context context, int displaySeconds) {
        long key = System.nanoTime();
        synchronized (IABInterstitialActivity.adCache) {
            IABInterstitialActivity.adCache.put(key, new WeakReference<>(this));
        }
        Intent intent = new Intent(context, IABInterstitialActivity.class);
        intent.putExtra("ad_key", key);
        intent.putExtra("ad_display_time", displaySeconds);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return key;
    }

    public void release() {
        released = true;
        view = null;
    }
}
