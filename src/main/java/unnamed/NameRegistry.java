/*
 * Holds one shared, mutable, process-wide set of registered name strings.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class NameRegistry {
    public static Set<String> registeredNames = new HashSet<>();
}
