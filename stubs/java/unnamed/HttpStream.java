package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for ExoPlayer's MediaPeriod, under the name the renamed MergingMediaSource copy (Http2Session) uses. Members its callers use only. */
public interface HttpStream {
}
