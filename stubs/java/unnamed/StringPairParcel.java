package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for a Play services SafeParcelable holding a version and two strings. Members its callers use only. */
public class StringPairParcel {
    public final int version;
    public final String first;
    public final String second;

    public StringPairParcel(int version, String first, String second) {
        this.version = version;
        this.first = first;
        this.second = second;
    }
}
