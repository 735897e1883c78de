/*
 * Fills a triangle with a white paint, its base along the bottom edge and its apex at the top
 * center, using the view's current size at each draw.
 */
package jp.velberia.security.vpn.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 画一个等腰三角形。
 */
public class TriangleView extends View {

    public Path path;

    public Paint paint = new Paint();

    public TriangleView(Context context) {
        super(context);
        init();
    }

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TriangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Every constructor calls this, so the Paint created by the field initializer is replaced
     * before the first draw.
     */
    public final void init() {
        path = new Path();
        paint = new Paint();
        paint.setColor(Color.WHITE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 绘制路径
        path.moveTo(0, getHeight());
        path.lineTo(getWidth(), getHeight());
        // getWidth() / 2 is integer division, so with an odd width the apex rounds down, for
        // example 101 gives x = 50.
        path.lineTo(getWidth() / 2, 0);
        path.lineTo(0, getHeight());
        // 绘制三角形
        canvas.drawPath(path, paint);
    }
}
