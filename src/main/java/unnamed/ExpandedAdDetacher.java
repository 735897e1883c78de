package unnamed;

import com.applovin.impl.adview.AdViewControllerImpl;

/**
 * Detaches the currently expanded ad, if there is one.
 */
public class ExpandedAdDetacher implements Runnable {
    public final AdViewControllerImpl controller;

    public ExpandedAdDetacher(AdViewControllerImpl controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // Does nothing when q is null, so a repeated run is harmless.
        if (controller.q != null) {
            controller.e.b("AppLovinAdView", StringUtils.newBuilder("Detaching expanded ad: ").append(controller.q.f).toString());

            // Detach the ad view corresponding to the ad that was expanded
            controller.r = controller.q;
            controller.q = null;

            controller.a(controller.f);
        }
    }
}
