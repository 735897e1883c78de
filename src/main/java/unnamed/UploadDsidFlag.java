/*
 * Exposes a boolean measurement flag, default true, that is registered under the measurement
 * namespace when the class loads.
 */
package unnamed;

public final class UploadDsidFlag implements MeasurementFlag {
    public static final FlagValue<Boolean> uploadDsidEnabled;

    static {
        final FlagConfig flagConfig = new FlagConfig(FlagNamespace.of("com.google.android.gms.measurement"));
        uploadDsidEnabled = FlagValue.createBoolean(flagConfig, "measurement.upload_dsid_enabled", true);
        // Also registers a long flag with default 0, whose handle is not kept.
        FlagValue.createLong(flagConfig, "measurement.id.upload_dsid_enabled", 0L);
    }

    public final boolean isUploadDsidEnabled() {
        return UploadDsidFlag.uploadDsidEnabled.get().booleanValue();
    }

}
