/*
 * Holds one key string copied from a Config and can return it, lower-cased, as a single-element
 * set.
 */
package unnamed;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class KeyHolder {
    public String value;

    public KeyHolder(Config config, CustomKeySettings customKeySettings) {
        this.value = config.value;
    }

    public final Set<String> getLowerCaseKeys() {
        HashSet hashSet = new HashSet();
        // Locale.ROOT keeps lower-casing independent of the device locale; a null value throws
        // here.
        hashSet.add(this.value.toLowerCase(Locale.ROOT));
        return hashSet;
    }

    public static final class Config {
        public String value;
    }
}
