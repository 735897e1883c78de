/*
 * Gives every instance a typeface loaded from assets once per process, and can draw the view's
 * content rotated about its centre. If the font cannot be loaded, the default typeface stays in
 * place.
 */
package jp.velberia.security.vpn.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that draws icon glyphs of the app's icon font (assets "fonts/iconfont.ttf" when
 * present), turned by {@link #setIconDegrees(float)} around its centre.
 */
public class IconFontTextView extends AppCompatTextView {
    public static final String FONT_PATH = "fonts/iconfont.ttf";
    private static Typeface iconTypeface;
    /**
     * Set before the load is tried, so a font that fails to load is not tried again for later
     * views.
     */
    private static boolean fontLooked;
    private float iconDegrees;

    public IconFontTextView(Context context) {
        this(context, null);
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Typeface typeface = loadIconFont(context);
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

    /**
     * Synchronized so two first calls cannot both load the font, and the result, possibly null, is
     * shared by all later instances.
     */
    private static synchronized Typeface loadIconFont(Context context) {
        if (!fontLooked) {
            fontLooked = true;
            try {
                iconTypeface = Typeface.createFromAsset(context.getAssets(), FONT_PATH);
            } catch (Exception e) {
                iconTypeface = null;
            }
        }
        return iconTypeface;
    }

    public void setIconDegrees(float degrees) {
        // Redraws only when the angle really changes.
        if (iconDegrees != degrees) {
            iconDegrees = degrees;
            invalidate();
        }
    }

    public float getIconDegrees() {
        return iconDegrees;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // At zero the save, rotate and restore steps are skipped. Otherwise, for example 90
        // degrees on a 40x20 view turns about (20, 10), and restore keeps the rotation out of
        // later drawing on the canvas.
        if (iconDegrees == 0f) {
            super.onDraw(canvas);
            return;
        }
        canvas.save();
        canvas.rotate(iconDegrees, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
