/*
 * Holds a ConfigSource builder so it can be stored as a ConfigRegistry entry.
 */
package unnamed;

public final class ConfigHolder implements ConfigRegistry.Entry {
    public final ConfigSource.Builder builder;
    public ConfigHolder(ConfigSource.Builder builder) {
        this.builder = builder;
    }
}
