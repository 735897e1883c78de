/*
 * Registry of transcoders keyed by source and target class, searched in registration order under
 * the instance lock. A request whose target is already a supertype of the source needs no
 * registered entry and uses Glide's unit transcoder.
 */
package unnamed;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import java.util.ArrayList;
import java.util.List;

public class TranscoderRegistry {
    public final List<Entry<?, ?>> transcoders = new ArrayList<>();

    public synchronized <Z, R> void register(Class<Z> dataTypeClass, Class<R> transcodedTypeClass,
                                             ResourceTranscoder<Z, R> transcoder) {
        transcoders.add(new Entry<>(dataTypeClass, transcodedTypeClass, transcoder));
    }

    public synchronized <Z, R> List<Class<R>> getTranscodeClasses(Class<Z> dataClass,
                                                                  Class<R> resourceClass) {
        List<Class<R>> result = new ArrayList<>();
        // An assignable pair short-circuits to a single element. Otherwise resourceClass is added
        // once per matching entry, so two matches give two equal elements and no match gives an
        // empty list.
        if (resourceClass.isAssignableFrom(dataClass)) {
            result.add(resourceClass);
            return result;
        }
        for (Entry<?, ?> entry : transcoders) {
            if (entry.matches(dataClass, resourceClass)) {
                result.add(resourceClass);
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public synchronized <Z, R> ResourceTranscoder<Z, R> getTranscoder(
            Class<Z> dataClass, Class<R> resourceClass) {
        if (resourceClass.isAssignableFrom(dataClass)) {
            return (ResourceTranscoder<Z, R>) UnitTranscoder.get();
        }
        // The first registered match wins; if nothing matches, IllegalArgumentException names both
        // classes.
        for (Entry<?, ?> entry : transcoders) {
            if (entry.matches(dataClass, resourceClass)) {
                return (ResourceTranscoder<Z, R>) entry.transcoder;
            }
        }
        throw new IllegalArgumentException(
                "No transcoder registered to transcode from " + dataClass + " to " + resourceClass);
    }

    public static final class Entry<Z, R> {
        public final Class<Z> dc;
        public final Class<R> rc;
        public final ResourceTranscoder<Z, R> transcoder;

        public Entry(Class<Z> dc, Class<R> rc, ResourceTranscoder<Z, R> transcoder) {
            this.dc = dc;
            this.rc = rc;
            this.transcoder = transcoder;
        }

        public boolean matches(Class<?> dc, Class<?> rc) {
            // The entry's source must be a supertype of the requested source, and the requested
            // target a supertype of the entry's target. For example, an entry from Bitmap to
            // BitmapDrawable matches a request from Bitmap to Drawable.
            return this.dc.isAssignableFrom(dc) && rc.isAssignableFrom(this.rc);
        }
    }
}
