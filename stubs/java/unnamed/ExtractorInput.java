package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for ExoPlayer's ExtractorInput. Members its callers use only. */
public interface ExtractorInput {
}
