/*
 * MediaCodec frame-rendered listener, API 23 and up, that reports rendered frames to its video
 * renderer. It registers itself on the codec when built and calls back on a MainHandler.
 */
package unnamed;

import android.annotation.TargetApi;
import android.media.MediaCodec;

@TargetApi(23)
public final class FrameRenderListener implements MediaCodec.OnFrameRenderedListener {

    public final VideoRenderer owner;

    public FrameRenderListener(VideoRenderer owner, MediaCodec codec, CodecContext info) {
        this.owner = owner;
        // Registration happens in the constructor, so creating the object is enough to start
        // receiving callbacks.
        codec.setOnFrameRenderedListener(this, new MainHandler());
    }

    @Override
    public final void onFrameRendered(MediaCodec codec, long presentationTimeUs, long nanoTime) {
        VideoRenderer renderer = this.owner;
        // Callbacks are ignored unless this object is still the renderer's current frame listener,
        // so a listener left on an earlier codec has no effect.
        if (this == renderer.frameListener) {
            renderer.notifyFrameRendered();
        }
    }
}
