/*
 * A plain record of public fields for an app's measurement settings; each getter returns its field
 * unchanged, with no checks or defaults.
 */
package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement app record (zzg). Members its callers use only. */
public class AppRecord {
    public String appId;
    public String appInstanceId;
    public String appVersionName;
    public long dayIndex;
    public String deviceModel;
    public long appIdHash;
    public long trialStartTime;
    public boolean measurementEnabled;
    public String appVersion;
    public long sampleRate;
    public boolean consentGranted;
    public boolean adsEnabled;
    public String countryCode;
    public Boolean analyticsConsent;
    public long lastSyncTime;
    public List<String> excludedEvents;
    public String timeZoneName;

    public String getAppId() { return appId; }
    public String getAppInstanceId() { return appInstanceId; }
    public String getAppVersionName() { return appVersionName; }
    public long getDayIndex() { return dayIndex; }
    public String getDeviceModel() { return deviceModel; }
    public long getAppIdHash() { return appIdHash; }
    public long getTrialStartTime() { return trialStartTime; }
    public boolean isMeasurementEnabled() { return measurementEnabled; }
    public String getAppVersion() { return appVersion; }
    public long getSampleRate() { return sampleRate; }
    public boolean isConsentGranted() { return consentGranted; }
    public boolean isAdsEnabled() { return adsEnabled; }
    public String getCountryCode() { return countryCode; }
    public Boolean getAnalyticsConsent() { return analyticsConsent; }
    public long getLastSyncTime() { return lastSyncTime; }
    public List<String> getExcludedEvents() { return excludedEvents; }
    public String getTimeZoneName() { return timeZoneName; }
}
