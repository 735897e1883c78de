package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for ExoPlayer's event runnable that tells a size change to the listener. Members its callers use only. */
public class SizeChangeTask implements Runnable {
    public final ProgressReporter reporter;
    public final int width;
    public final int height;
    public final int rotationDegrees;
    public final float pixelRatio;

    public SizeChangeTask(ProgressReporter reporter, int width, int height, int rotationDegrees, float pixelRatio) {
        this.reporter = reporter;
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
        this.pixelRatio = pixelRatio;
    }

    @Override
    public void run() {
        reporter.listener.onVideoSizeChanged(width, height, rotationDegrees, pixelRatio);
    }
}
