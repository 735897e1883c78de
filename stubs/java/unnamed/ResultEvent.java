package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' result event (code, two payloads). Members its callers use only. */
public class ResultEvent {
    public final int code;
    public final Object first;
    public final Object second;

    public ResultEvent(int code, Object first, Object second) {
        this.code = code;
        this.first = first;
        this.second = second;
    }
}
