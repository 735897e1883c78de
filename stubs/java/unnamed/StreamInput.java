package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for ExoPlayer's ExtractorInput, as the AdMob copy's VarIntReader names it. Members its callers use only. */
public interface StreamInput extends ExtractorInput {
}
