package unnamed;

/**
 * Impression and click events of one native ad: an impression marks the ad shown and reports
 * "view".
 */
public class AdEventListener {
    public final ClickHandlerActivity nativeAd;
    public boolean impressed;
    public boolean clicked;

    public AdEventListener(ClickHandlerActivity nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void onImpression() {
        if (impressed) {
            return;
        }
        impressed = true;
        AdInfo ad = nativeAd.adInfo;
        if (ad != null) {
            ad.showed = true;
        }
        AppContextHolder.reportAd("view", ad, nativeAd.posId, "native", null);
    }

    public void onClicked(AdInfo ad) {
        clicked = true;
    }
}
