package unnamed;

/**
 * The attribute arrays of the app's custom views (res/values/attrs_start.xml), read by index.
 */
public final class StyleableAttrs {
    public static final int[] TypefacedTextView = R.styleable.TypefacedTextView;
    public static final int[] AutoFitTextView = R.styleable.AutoFitTextView;
    public static final int[] RoundCornerTextView = R.styleable.RoundCornerTextView;
    public static final int[] TitleBar = R.styleable.TitleBar;

    private StyleableAttrs() {
    }
}
