package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for ExoPlayer's MediaCodecUtil.MediaCodecListCompat. Members its callers use only. */
public interface CodecListSource {
    int codecCount();

    android.media.MediaCodecInfo codecAt(int index);

    boolean supportsSecurePlayback(String mimeType, android.media.MediaCodecInfo.CodecCapabilities capabilities);

    boolean hasExplicitSecureDecoders();
}
