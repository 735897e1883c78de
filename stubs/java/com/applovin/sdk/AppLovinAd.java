package com.applovin.sdk;

/* Stand-in for the AppLovin SDK's public ad type (outside ad service): an ad's id and zone. */
public interface AppLovinAd {
    long getAdIdNumber();

    String getZoneId();
}
