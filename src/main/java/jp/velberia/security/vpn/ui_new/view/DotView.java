/*
 * Measures a row of circles of radius 4 dp with one diameter of gap between them, and draws the
 * dot at the current position in blue and the rest in grey.
 */
package jp.velberia.security.vpn.ui_new.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page indicator: one dot per page, the current one filled.
 */
public class DotView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int position;

    public DotView(Context context) {
        this(context, null);
    }

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        // A negative count becomes zero, which measures as padding only. requestLayout is needed
        // because the width depends on the count.
        this.count = Math.max(0, count);
        requestLayout();
        invalidate();
    }

    public void setPosition(int position) {
        // Not clamped, so a position outside 0..count-1 leaves every dot grey.
        this.position = position;
        invalidate();
    }

    public int getPosition() {
        return position;
    }

    private float radius() {
        return 4 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int r = (int) radius();
        // The width is count diameters plus count-1 gaps of one diameter. At density 2, r is 8 px,
        // and 3 dots give 3*16 + 2*16 = 80 px.
        int width = count == 0 ? 0 : count * 2 * r + (count - 1) * 2 * r;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(2 * r + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius();
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == position ? 0xFF1E88E5 : 0xFFCFD8DC);
            // Centres step by 4r, a diameter plus a gap, starting one radius in from the left
            // padding.
            canvas.drawCircle(getPaddingLeft() + r + i * 4 * r, cy, r, paint);
        }
    }
}
