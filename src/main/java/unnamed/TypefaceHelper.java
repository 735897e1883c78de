/*
 * Builds Typefaces two ways: load reads a font file from the app's assets once per path and keeps
 * it in a cache, and create maps a style number to a system font family combined with a Typeface
 * style.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces for TypefacedTextView: fonts from the assets by path (cached), or a system family by
 * style number (0 regular, 1 light, 2 medium, 3 condensed, anything else the default).
 */
public final class TypefaceHelper {
    private static final Map<String, Typeface> CACHE = new HashMap<>();

    private TypefaceHelper() {
    }

    /**
     * Synchronized because the cache is a plain HashMap shared by all callers; a path is read from
     * the assets only once.
     */
    public static synchronized Typeface load(Context context, String assetPath) {
        Typeface typeface = CACHE.get(assetPath);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
            CACHE.put(assetPath, typeface);
        }
        return typeface;
    }

    public static Typeface create(int fontStyle, int style) {
        String family;
        switch (fontStyle) {
            case 0:
                family = "sans-serif";
                break;
            case 1:
                family = "sans-serif-light";
                break;
            case 2:
                family = "sans-serif-medium";
                break;
            case 3:
                family = "sans-serif-condensed";
                break;
            default:
                // Returns at once without a family name; for example, fontStyle 7 with
                // Typeface.BOLD gives the default bold typeface.
                return Typeface.defaultFromStyle(style);
        }
        return Typeface.create(family, style);
    }
}
