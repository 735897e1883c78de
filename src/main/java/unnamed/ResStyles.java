/*
 * Exposes two style ids from R: cm_interstital and Widget_GifMoviewView.
 */
package unnamed;

/** The ad SDK's styles. */
public final class ResStyles {
    public static final int cm_interstital = R.style.cm_interstital;
    public static final int Widget_GifMoviewView = R.style.Widget_GifMoviewView;
}
