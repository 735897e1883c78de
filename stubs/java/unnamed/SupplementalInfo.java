package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for ExoPlayer's CryptoInfo of a sample buffer. Members its callers use only. */
public class SupplementalInfo {
}
