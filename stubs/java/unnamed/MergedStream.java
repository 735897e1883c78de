package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for ExoPlayer's MergingMediaPeriod: the periods of the merged sources. Members its callers use only. */
public class MergedStream implements HttpStream {
    public final HttpStream[] streams;

    public MergedStream(HttpStream[] streams) {
        this.streams = streams;
    }
}
