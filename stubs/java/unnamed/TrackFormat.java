package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for ExoPlayer's Format as a decoder sees it. Members its callers use only. */
public class TrackFormat {
    public String mimeType;
}
