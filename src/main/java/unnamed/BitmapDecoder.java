package unnamed;

import android.graphics.Bitmap;

import java.io.IOException;

/**
 * Wraps an already decoded {@link Bitmap} in a {@link Resource} without
 * changing it.
 */
public final class BitmapDecoder implements SourceDecoder {

    /**
     * Width, height and options are ignored; the bitmap is passed through at its current size.
     */
    @Override
    public Resource decode(Object source, int width, int height, DataSource options) throws IOException {
        return new BitmapResource((Bitmap) source);
    }

    /**
     * Accepts any source that casts to Bitmap; any other type throws ClassCastException instead of
     * returning false.
     */
    @Override
    public boolean handles(Object source, DataSource options) throws IOException {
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
            return BitmapUtil.getBitmapByteSize(bitmap);
        }

        /**
         * Releasing this resource leaves the bitmap untouched and usable.
         */
        @Override
        public void recycle() {
            // no-op
        }
    }
}
