/*
 * Turns a Glide drawable resource into bytes by choosing a delegate transformer from the
 * drawable's runtime type. Bitmap drawables go to the bitmap transformer and GIF drawables to the
 * GIF transformer. Any other drawable yields null, so callers must handle a missing result.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class DrawableToBytesTranscoder implements ResourceTransformer<Drawable, byte[]> {
    public final BitmapPool bitmapPool;
    public final ResourceTransformer<Bitmap, byte[]> bitmapTranscoder;
    public final ResourceTransformer<GifDrawable, byte[]> gifTranscoder;

    public DrawableToBytesTranscoder(BitmapPool bitmapPool, ResourceTransformer<Bitmap, byte[]> bitmapTranscoder, ResourceTransformer<GifDrawable, byte[]> gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Override
    public Resource<byte[]> transform(Resource<Drawable> resource, Options dataSource) {
        Drawable drawable = resource.get();
        if (drawable instanceof BitmapDrawable) {
            // BitmapResource.obtain wraps the bitmap together with the pool, so recycling the new
            // resource returns the bitmap through the pool.
            return this.bitmapTranscoder.transform(BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), this.bitmapPool), dataSource);
        } else if (!(drawable instanceof GifDrawable)) {
            return null;
        } else {
            // The incoming resource is passed on as is, cast through the raw type, because its
            // drawable was just checked to be a GifDrawable.
            return this.gifTranscoder.transform((Resource<GifDrawable>) (Resource) resource, dataSource);
        }
    }
}
