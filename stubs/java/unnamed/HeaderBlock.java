package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for ExoPlayer's ExoPlayer instance passed to MediaSource.prepareSource in the renamed copy. Members its callers use only. */
public class HeaderBlock {
}
