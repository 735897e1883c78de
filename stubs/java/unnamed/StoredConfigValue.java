package unnamed;

/**
 * Stand-in for Firebase Remote Config's value implementation: one fetched string value.
 */
public class StoredConfigValue implements ConfigValue {
    public final String value;

    public StoredConfigValue(String value) {
        this.value = value;
    }

    @Override
    public String asString() {
        return value == null ? "" : value;
    }

    /** "1", "true", "t", "yes", "y", "on" are true, like the library. */
    @Override
    public boolean asBoolean() {
        String v = asString().trim().toLowerCase(java.util.Locale.US);
        return v.equals("1") || v.equals("true") || v.equals("t") || v.equals("yes") || v.equals("y") || v.equals("on");
    }

    @Override
    public long asLong() {
        return Long.parseLong(asString().trim());
    }
}
