package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for ExoPlayer's MediaCodecVideoRenderer (its frame-rendered listener). Members its callers use only. */
public class VideoRenderer {
    public FrameRenderListener frameListener;
    public int renderedFrames;

    public void notifyFrameRendered() {
        renderedFrames++;
    }
}
