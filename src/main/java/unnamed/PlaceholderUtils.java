/*
 * Holds a placeholder regex and a check that treats null, empty or whitespace-only text as blank.
 */
package unnamed;

import java.util.regex.Pattern;

public class PlaceholderUtils {
    private static final Pattern PLACEHOLDER_PATTERN = Pattern.compile("\\$\\{(.*?)\\}");

    public static boolean isNullOrBlank(String text) {
        return text == null || text.trim()
                .isEmpty();
    }
}
