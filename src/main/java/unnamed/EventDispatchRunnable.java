/*
 * Processes one event for an app id on behalf of the measurement service. It loads the stored app
 * record and drops the event when there is no record, no version name, or a failed version check.
 * Otherwise it rebuilds an app config from the record and hands the event and config to the
 * engine.
 */
package unnamed;

import android.text.TextUtils;

import java.util.List;

public final class EventDispatchRunnable implements Runnable {
    public final EventParcel event;
    public final String appId;
    public final MeasurementServiceImpl service;

    public EventDispatchRunnable(MeasurementServiceImpl service, EventParcel event, String appId) {
        super();
        this.service = service;
        this.event = event;
        this.appId = appId;
    }

    @Override
    public final void run() {
        this.service.engine.prepare();
        MeasurementEngine engine = this.service.engine;
        EventParcel event = this.event;
        String appId = this.appId;
        AppRecord record = engine.getDataStore().getAppRecord(appId);
        if(record != null && !TextUtils.isEmpty(record.getAppVersionName())) {
            Boolean versionMatches = engine.checkAppVersion(record);
            // Three outcomes. Null only logs a warning, skipped for the "_ui" event, and
            // processing goes on. False drops the event with an error. True goes on silently.
            if(versionMatches == null) {
                if(!"_ui".equals(event.name)) {
                    engine.service.getLog().warnLog.log("Could not find package. appId", LogValue.of(appId));
                }
            }
            else if(!versionMatches.booleanValue()) {
                engine.service.getLog().errorLog.log("App version does not match; dropping event. appId", LogValue.of(appId));
                return;
            }

            String appInstanceId = record.getAppInstanceId();
            String appVersionName = record.getAppVersionName();
            long dayIndex = record.getDayIndex();
            String deviceModel = record.getDeviceModel();
            long appIdHash = record.getAppIdHash();
            long trialStartTime = record.getTrialStartTime();
            boolean measurementEnabled = record.isMeasurementEnabled();
            String appVersion = record.getAppVersion();
            long sampleRate = record.getSampleRate();
            boolean consentGranted = record.isConsentGranted();
            boolean adsEnabled = record.isAdsEnabled();
            String countryCode = record.getCountryCode();
            Boolean analyticsConsent = record.getAnalyticsConsent();
            long lastSyncTime = record.getLastSyncTime();
            List<String> excludedEvents = record.getExcludedEvents();
            FlagInit.ensureLoaded();
            // The flag registry is loaded first. The time zone name is passed only when the
            // time-zone flag is on for this app id; otherwise it is null.
            String timeZoneName = !engine.service.config.isEnabledFor(record.getAppId(), FeatureFlags.TIME_ZONE_FLAG) ? null : record.getTimeZoneName();
            // The config mixes record values with fixed ones (null, false, 0L, 0, false) by
            // position, so the argument order must match ParcelableConfig's constructor.
            engine.processEvent(event, new ParcelableConfig(appId, appInstanceId, appVersionName, dayIndex, deviceModel, appIdHash, trialStartTime, null, measurementEnabled, false, appVersion, sampleRate, 0L, 0, consentGranted, adsEnabled, false, countryCode, analyticsConsent, lastSyncTime, excludedEvents, timeZoneName));
            return;
        }

        // Reached when there is no record or its version name is empty.
        engine.service.getLog().infoLog.log("No app data available; dropping event", appId);
    }
}
