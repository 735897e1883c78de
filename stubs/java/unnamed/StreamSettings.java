package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for ExoPlayer's MediaSource.Listener in the renamed copy. Members its callers use only. */
public interface StreamSettings {
}
