package unnamed;

import java.io.IOException;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for ExoPlayer's Extractor. Members its callers use only. */
public interface Extractor {
    boolean sniff(ExtractorInput input) throws IOException, InterruptedException;

    void init(ExtractorOutput output);
}
