package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for Play services' ResultCallback<R>. Members its callers use only. */
public interface ResultHandler<R> {
    void onResult(R result);
}
