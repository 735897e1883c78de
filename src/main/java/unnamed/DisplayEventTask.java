/*
 * Captures the activity's ad when built. When run, it logs the event through AppContextHolder,
 * then calls onDisplayed or onDismissed on the ad's listener.
 */
package unnamed;

import com.us.imp.IABInterstitialActivity;

/** Reports an interstitial's event (4 displayed, 5 dismissed) to its listener. */
public class DisplayEventTask implements Runnable {
    public final InterstitialAd ad;
    public final int event;

    public DisplayEventTask(IABInterstitialActivity activity, int event) {
        this.ad = activity.ad;
        this.event = event;
    }

    @Override
    public void run() {
        AppContextHolder.record("interstitial " + (event == 4 ? "displayed" : event == 5 ? "dismissed" : String.valueOf(event)));
        // The event is recorded even when there is no ad or listener. Any event other than 4 or 5
        // is only recorded.
        if (ad == null || ad.listener == null) {
            return;
        }
        if (event == 4) {
            ad.listener.onDisplayed(ad);
        } else if (event == 5) {
            ad.listener.onDismissed(ad);
        }
    }
}
