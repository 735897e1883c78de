/*
 * Defines three image scaling strategies and a Glide memory Option that selects one, defaulting to
 * d_3. Method b gives the scale factor from source size to requested size, and a gives a MEMORY or
 * QUALITY preference. All three strategies here return QUALITY from a. The field and class letters
 * are crossed: field a holds an instance of class b, and field b holds an instance of class a.
 */
package unnamed;

import com.bumptech.glide.load.Option;

public abstract class DownsampleStrategy {
    public static final DownsampleStrategy a = new b();
    public static final DownsampleStrategy b = new a();
    public static final DownsampleStrategy c = new c();
    /**
     * This is the same instance as b, so the default compares equal by reference to the max-ratio
     * strategy.
     */
    public static final DownsampleStrategy d_3 = DownsampleStrategy.b;
    public static final Option<DownsampleStrategy> e = Option.memory("com.bumptech.glide.load.resource.bitmap.Downsampler.DownsampleStrategy",
            DownsampleStrategy.d_3);

    public static class b extends DownsampleStrategy {
        @Override // unnamed.DownsampleStrategy#b(int, int, int, int)
        public float b(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            // The smaller ratio makes the whole image fit inside the requested box. For a 400x200
            // source and a 100x100 request the ratios are 0.25 and 0.5, so 0.25 is chosen and the
            // result is 100x50.
            return Math.min(((float) requestedWidth) / ((float) sourceWidth), ((float) requestedHeight) / ((float) sourceHeight));
        }

        @Override // unnamed.DownsampleStrategy#a(int, int, int, int)
        public DownsampleStrategy.d a(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            return DownsampleStrategy.d.QUALITY;
        }
    }

    public static class a extends DownsampleStrategy {
        @Override // unnamed.DownsampleStrategy#b(int, int, int, int)
        public float b(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            // The larger ratio covers the requested box on both sides. With the same 400x200
            // source and 100x100 request, 0.5 is chosen and the result is 200x100.
            return Math.max(((float) requestedWidth) / ((float) sourceWidth), ((float) requestedHeight) / ((float) sourceHeight));
        }

        @Override // unnamed.DownsampleStrategy#a(int, int, int, int)
        public DownsampleStrategy.d a(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            return DownsampleStrategy.d.QUALITY;
        }
    }

    public static class c extends DownsampleStrategy {
        @Override // unnamed.DownsampleStrategy#b(int, int, int, int)
        public float b(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            // Keeps the source size whatever size is requested.
            return 1.0f;
        }

        @Override // unnamed.DownsampleStrategy#a(int, int, int, int)
        public DownsampleStrategy.d a(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            return DownsampleStrategy.d.QUALITY;
        }
    }

    public enum d {
        MEMORY,
        QUALITY
    }

    public abstract d a(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight);

    public abstract float b(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight);
}
