/*
 * Codec list source for API 21 and later. It reads the codec infos from MediaCodecList on first
 * use, by either the count or the index lookup, and caches the array after that. The constructor's
 * boolean selects the list kind, 1 for true and 0 for false. Secure playback support is read from
 * the capabilities' secure-playback feature, and explicit secure decoders are always reported as
 * present.
 */
package unnamed;

import android.annotation.TargetApi;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

@TargetApi(21)
public final class SecureCodecList implements CodecListSource {
    public MediaCodecInfo[] codecInfos;
    public final int codecKind;
    
    public SecureCodecList(final boolean includeAll) {
        this.codecKind = (includeAll ? 1 : 0);
    }
    
    @Override
    public final int codecCount() {
        if (this.codecInfos == null) {
            this.codecInfos = new MediaCodecList(this.codecKind).getCodecInfos();
        }
        return this.codecInfos.length;
    }
    
    @Override
    public final MediaCodecInfo codecAt(final int n) {
        if (this.codecInfos == null) {
            this.codecInfos = new MediaCodecList(this.codecKind).getCodecInfos();
        }
        // n must lie in 0..codecCount()-1, or the array access throws.
        return this.codecInfos[n];
    }
    
    @Override
    public final boolean supportsSecurePlayback(final String s, final MediaCodecInfo.CodecCapabilities codecCapabilities) {
        return codecCapabilities.isFeatureSupported("secure-playback");
    }
    
    @Override
    public final boolean hasExplicitSecureDecoders() {
        return true;
    }
}
