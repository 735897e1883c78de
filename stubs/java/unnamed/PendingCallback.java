package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for a Play services tasks listener waiting for the task's completion. Members its callers use only. */
public interface PendingCallback<T> {
    void invoke(Completion<T> completion);
}
