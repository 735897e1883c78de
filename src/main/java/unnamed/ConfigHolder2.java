/*
 * Holds one BundleHolder, fixed at construction.
 */
package unnamed;

public final class ConfigHolder2
{
    public final BundleHolder config;

    public ConfigHolder2(final BundleHolder config) {
        this.config = config;
    }
}
