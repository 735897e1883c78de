package com.applovin.sdk;

/* Stand-in for the AppLovin SDK's public click listener (outside ad service). */
public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
