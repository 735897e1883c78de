/*
 * Glide decoder for android.resource URIs. It loads the drawable through ResourceDrawableDecoder,
 * then passes it with the pool and the requested size to DrawableConverter.toBitmapResource to get
 * a bitmap resource.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.drawable.ResourceDrawableDecoder;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.IOException;

public class ResourceUriDecoder implements ResourceDecoder {

    public final BitmapPool bitmapPool;
    public final ResourceDrawableDecoder resourceLoader;

    public ResourceUriDecoder(ResourceDrawableDecoder resourceLoader, BitmapPool bitmapPool) {
        this.resourceLoader = resourceLoader;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public boolean handles(Object obj, Options dataSource) throws IOException {
        // Only the scheme is checked. The cast assumes the model is a Uri, so any other model type
        // throws ClassCastException.
        return "android.resource".equals(((Uri) obj).getScheme());
    }

    @Override
    public Resource decode(Object obj, int width, int height, Options dataSource) throws IOException {
        Uri uri = (Uri) obj;
        Resource<Drawable> drawableResource = this.resourceLoader.decode(uri, width, height, dataSource);
        // A null from the drawable decoder is returned as null, so Glide sees this URI as not
        // decoded here.
        if (drawableResource == null) {
            return null;
        }
        Drawable drawable = (Drawable) drawableResource.get();

        return DrawableConverter.toBitmapResource(this.bitmapPool, drawable,width, height);
    }
}
