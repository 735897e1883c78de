package com.applovin.impl.adview;

/* Stand-in for the AppLovin SDK's interstitial dialog (outside ad service): its controller. */
public class InterstitialAdDialog {
    public final AdViewControllerImpl controller;

    public InterstitialAdDialog(AdViewControllerImpl controller) {
        this.controller = controller;
    }
}
