package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.IOException;

/**
 * Turns android.resource URIs into a bitmap resource of the requested size.
 */
public class ResourceUriDecoder implements Decoder {

    public final BitmapPool bitmapPool;
    public final ResourceDrawableLoader resourceLoader;

    public ResourceUriDecoder(ResourceDrawableLoader resourceLoader, BitmapPool bitmapPool) {
        this.resourceLoader = resourceLoader;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public boolean handles(Object obj, DataSource dataSource) throws IOException {
        // The cast assumes a Uri; any other object type throws ClassCastException.
        return "android.resource".equals(((Uri) obj).getScheme());
    }

    @Override
    public Resource decode(Object obj, int width, int height, DataSource dataSource) throws IOException {
        Uri uri = (Uri) obj;
        Resource<Drawable> drawableResource = this.resourceLoader.load(uri);
        // Returns null when the loader cannot produce a drawable.
        if (drawableResource == null) {
            return null;
        }
        Drawable drawable = (Drawable) drawableResource.get();

        return DrawableConverter.toBitmapResource(this.bitmapPool, drawable,width, height);
    }
}
