/*
 * Builds Drawables that paint one text glyph, read from a string resource through the application
 * instance, in a colour read from a colour resource. create resolves both resources and
 * GlyphDrawable draws the glyph centred in its bounds at half their height, so
 * FreeVPNApplication.instance must be set before create is called.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import jp.velberia.security.vpn.FreeVPNApplication;

/**
 * Icon drawables drawn from a glyph (a string resource) in one colour, centred in their bounds.
 */
public final class IconDrawables {
    private IconDrawables() {
    }

    public static Drawable create(int glyphResId, int colorResId) {
        return new GlyphDrawable(FreeVPNApplication.instance.getString(glyphResId),
                ContextCompat.getColor(FreeVPNApplication.instance, colorResId));
    }

    static final class GlyphDrawable extends Drawable {
        final String glyph;
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        GlyphDrawable(String glyph, int color) {
            this.glyph = glyph;
            paint.setColor(color);
            paint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            // Text size follows the bounds on each draw, so a 48-pixel-tall bound gives 24-pixel
            // text.
            paint.setTextSize(bounds.height() * 0.5f);
            // ascent is negative and descent positive, so subtracting their mean moves the
            // baseline to centre the glyph vertically; with ascent -20 and descent 6 the baseline
            // sits 7 pixels below the centre.
            float y = bounds.exactCenterY() - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(glyph, bounds.exactCenterX(), y, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent because the pixels around the glyph stay transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
