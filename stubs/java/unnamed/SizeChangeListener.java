package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for ExoPlayer's VideoRendererEventListener (video size changes). Members its callers use only. */
public interface SizeChangeListener {
    void onVideoSizeChanged(int width, int height, int rotationDegrees, float pixelRatio);
}
