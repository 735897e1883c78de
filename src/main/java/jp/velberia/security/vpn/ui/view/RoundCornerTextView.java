/*
 * Draws a text view over a pill-shaped background: a rectangle filled with fillColor whose corner
 * radius is half the view height. The fill color comes from the first styleable attribute,
 * defaults to blue and can be changed later with setColor. Every constructor runs initAttributes,
 * so the paint and bounds exist before the first draw.
 */
package jp.velberia.security.vpn.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import jp.velberia.security.vpn.ui.TypefacedTextView;

import unnamed.StyleableAttrs;

public class RoundCornerTextView extends TypefacedTextView {

    public int fillColor = Color.BLUE;

    public Paint fillPaint = null;

    public RectF bounds = null;


    public RoundCornerTextView(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public RoundCornerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public RoundCornerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    public final void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.RoundCornerTextView, defStyle, 0);
        try {
            // 填充色
            fillColor = a.getColor(0, fillColor);
        } catch (Exception e) {
            // do nothing
        } finally {
            // The TypedArray is recycled whether or not reading the color succeeded. A failed read
            // keeps the blue default.
            a.recycle();
        }
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(fillColor);
        bounds = new RectF(0, 0, 0, 0);

    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        bounds.right = getWidth();
        bounds.bottom = getHeight();
        // The radius is half the height by integer division, so a height of 41 gives a radius of
        // 20 on both axes and nearly semicircular ends. bounds keeps left and top at 0 and takes
        // the current size on each draw.
        canvas.drawRoundRect(bounds, getHeight() / 2, getHeight() / 2, fillPaint);
        canvas.restore();
        super.onDraw(canvas);
    }

    public void setColor(int color) {
        this.fillColor = color;
        // This does not request a redraw; the new color appears at the next draw.
        fillPaint.setColor(fillColor);
    }
}
