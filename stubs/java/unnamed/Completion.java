package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for a Play services task as its listeners receive it. Members its callers use only. */
public interface Completion<T> {
}
