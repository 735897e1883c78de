package unnamed;

import java.util.*;
import java.util.concurrent.*;

/** Stand-in (lib-gms) for ExoPlayer's MergingMediaSource per-child listener (owner, index). Members its callers use only. */
public class ChildListener implements StreamSettings {
    public final CompositeMediaSource owner;
    public final int index;

    public ChildListener(CompositeMediaSource owner, int index) {
        this.owner = owner;
        this.index = index;
    }
}
