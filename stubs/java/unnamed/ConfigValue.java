package unnamed;

/**
 * Stand-in for Firebase Remote Config's FirebaseRemoteConfigValue.
 */
public interface ConfigValue {
    String asString();

    boolean asBoolean();

    long asLong();
}
