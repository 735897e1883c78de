package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for ExoPlayer's Util.getCommaDelimitedSimpleClassNames. Members its callers use only. */
public final class NameUtils {
    public static String joinSimpleNames(Object[] objects) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < objects.length; i++) {
            builder.append(objects[i].getClass().getSimpleName());
            if (i < objects.length - 1) {
                builder.append(", ");
            }
        }
        return builder.toString();
    }
}
