package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for ExoPlayer's ExtractorOutput. Members its callers use only. */
public interface ExtractorOutput {
}
