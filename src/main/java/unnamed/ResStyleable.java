/*
 * Mirrors the GifMoviewView styleable array, its gif and paused attribute indices, and the
 * gifMoviewViewStyle theme attribute from R.
 */
package unnamed;

/** The ad SDK's GifMoviewView attributes. */
public final class ResStyleable {
    public static final int[] GifMoviewView = R.styleable.GifMoviewView;
    public static final int GifMoviewView_gif = R.styleable.GifMoviewView_gif;
    public static final int GifMoviewView_paused = R.styleable.GifMoviewView_paused;
    public static final int CustomTheme_gifMoviewViewStyle = R.attr.gifMoviewViewStyle;
}
