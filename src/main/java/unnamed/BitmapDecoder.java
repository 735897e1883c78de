/*
 * Glide decoder for a source that is already a Bitmap. decode wraps it unchanged in a
 * BitmapResource and ignores the requested width, height and options. handles accepts every
 * Bitmap. BitmapResource reports its size through Glide's byte-size helper and leaves the bitmap
 * untouched on recycle.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Util;

import android.graphics.Bitmap;

import java.io.IOException;

/**
 * Wraps an already decoded {@link Bitmap} in a {@link Resource} without
 * changing it.
 */
public final class BitmapDecoder implements ResourceDecoder {

    @Override
    public Resource decode(Object source, int width, int height, Options options) throws IOException {
        return new BitmapResource((Bitmap) source);
    }

    @Override
    public boolean handles(Object source, Options options) throws IOException {
        // Any Bitmap is accepted; a source of another type fails this cast with ClassCastException
        // instead of returning false.
        Bitmap bitmap = (Bitmap) source;
        return true;
    }

    /**
     * Simple bitmap resource implementation.
     */
    public static final class BitmapResource implements Resource {
        public final Bitmap bitmap;

        public BitmapResource(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public Class<Bitmap> getResourceClass() {
            return Bitmap.class;
        }

        @Override
        public Object get() {
            return bitmap;
        }

        @Override
        public int getSize() {
            // The size given to Glide's memory accounting is the bitmap's byte count from
            // Util.getBitmapByteSize.
            return Util.getBitmapByteSize(bitmap);
        }

        @Override
        public void recycle() {
            // no-op
        }
    }
}
