package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for a synthetic constructor marker of the ExoPlayer copy. Members its callers use only. */
public final class ConstructorTag {
}
