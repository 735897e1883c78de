package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for ExoPlayer's MediaCodecInfo of a renderer's codec. Members its callers use only. */
public class CodecContext {
}
