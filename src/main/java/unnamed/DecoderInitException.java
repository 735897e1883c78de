/*
 * Exception raised when a decoder cannot be set up for a track format. It keeps the underlying
 * failure as its cause. Its message joins "Decoder init failed: " with either a bracketed numeric
 * code or a free-text reason, followed by the format's string form.
 */
package unnamed;

import android.media.MediaCodec;

public final class DecoderInitException extends Exception {
    /**
     * Message example: i = -5 gives "Decoder init failed: [-5], " followed by the format. The
     * format must not be null, because its mimeType is read.
     */
    public DecoderInitException(TrackFormat format, Throwable cause, int i) {
            super(new StringBuilder(String.valueOf(format).length() + 36).append("Decoder init failed: [").append(i).append("], ").append(format).toString(), cause);
            String mimeType = format.mimeType;
            String signPrefix = i < 0 ? "neg_" : "";
            String code = String.valueOf(Math.abs(i));
            new StringBuilder(16 + signPrefix.length() + 48).append("com.google.android.exoplayer.MediaCodecTrackRenderer_").append(signPrefix).append(code).toString();

    }

    /**
     * The text reason goes straight after the prefix and is separated from the format by ", ". The
     * diagnostic info is read only on API 21 and later, and only when the cause is a
     * MediaCodec.CodecException.
     */
    public DecoderInitException(TrackFormat format, Throwable cause, String str) {
            super(StringUtils.concat(String.valueOf(format).length() + StringUtils.lengthPlus(str, 23), "Decoder init failed: ", str, ", ", String.valueOf(format)), cause);
            String mimeType = format.mimeType;
            if (android.os.Build.VERSION.SDK_INT >= 21 && (cause instanceof MediaCodec.CodecException)) {
                String diagnosticInfo = ((MediaCodec.CodecException) cause).getDiagnosticInfo();
            }

    }
}
