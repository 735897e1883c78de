package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for the measurement service implementation (zzgb) behind the IMeasurementService stub; it keeps what it is given in memory. Members its callers use only. */
public class MeasurementServiceImpl extends MeasurementServiceStub {
    public final MeasurementEngine engine;
    public final List<Object> received = new ArrayList<>();
    public final Map<String, String> userProperties = new HashMap<>();
    public final List<PropertyEntryParcel> propertyEntries = new ArrayList<>();

    public MeasurementServiceImpl(MeasurementEngine engine) {
        this.engine = engine;
    }

    public void logEvent(EventParcel event, ParcelableConfig config) {
        received.add(event);
    }

    public void setUserProperty(UserPropertyParcel property, ParcelableConfig config) {
        userProperties.put(property.name, property.value);
    }

    public void registerApp(ParcelableConfig config) {
        received.add(config);
    }

    public void logEventForPackage(EventParcel event, String appId, String origin) {
        received.add(event);
    }

    public void updateApp(ParcelableConfig config) {
        received.add(config);
    }

    public List<UserPropertyParcel> getUserProperties(ParcelableConfig config, boolean includeInternal) {
        List<UserPropertyParcel> list = new ArrayList<>();
        for (Map.Entry<String, String> entry : userProperties.entrySet()) {
            list.add(new UserPropertyParcel(entry.getKey(), entry.getValue()));
        }
        return list;
    }

    public byte[] logEventAndGetBytes(EventParcel event, String appId) {
        received.add(event);
        return null;
    }

    public void setScreenInfo(long timestamp, String screenName, String screenClass, String packageName) {
    }

    public String getAppInstanceId(ParcelableConfig config) {
        return config == null ? null : config.firebaseInstanceId;
    }

    public void setPropertyEntry(PropertyEntryParcel entry, ParcelableConfig config) {
        propertyEntries.add(entry);
    }

    public void setPropertyEntryForPackage(PropertyEntryParcel entry) {
        propertyEntries.add(entry);
    }

    public List<UserPropertyParcel> queryUserProperties(String origin, String prefix, boolean includeInternal, ParcelableConfig config) {
        return getUserProperties(config, includeInternal);
    }

    public List<UserPropertyParcel> queryUserPropertiesForPackage(String appId, String origin, String prefix, boolean includeInternal) {
        return getUserProperties(null, includeInternal);
    }

    public List<PropertyEntryParcel> queryPropertyEntries(String origin, String prefix, ParcelableConfig config) {
        return new ArrayList<>(propertyEntries);
    }

    public List<PropertyEntryParcel> queryPropertyEntriesForPackage(String appId, String origin, String prefix) {
        return new ArrayList<>(propertyEntries);
    }

    public void refreshApp(ParcelableConfig config) {
    }

    @Override
    public void sendMeasurementEnabled(ParcelableConfig config) {
        received.add(config);
    }

    @Override
    public List<PropertyEntryParcel> getConditionalProperties(String packageName, String eventName, ParcelableConfig config) {
        return queryPropertyEntries(packageName, eventName, config);
    }
}
