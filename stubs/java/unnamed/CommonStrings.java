package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' common string resources. Members its callers use only. */
public final class CommonStrings {
    public static final int common_google_play_services_unknown_issue = android.R.string.unknownName;
}
