/*
 * Draws two concentric stroked rings, with radii of 7 dp and 15 dp, centered in the view and on
 * top of anything super.dispatchDraw draws. The paint is created only in onFinishInflate, so the
 * view has to come from XML inflation before it is drawn. The constructors all chain to the
 * three-argument one.
 */
package jp.velberia.security.vpn.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import jp.velberia.security.vpn.FreeVPNApplication;

import androidx.core.content.ContextCompat;
import unnamed.DisplayUtils;

/**
 * 绘制两个同心圆的视图
 * 
 */
public class FingerCircleView extends View {
    public Paint circlePaint;

    public FingerCircleView(final Context context) {
        this(context, null);
    }

    public FingerCircleView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FingerCircleView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void dispatchDraw(final Canvas canvas) {
        super.dispatchDraw(canvas);
        // The center uses integer division, so an odd width such as 41 px puts the center at 20,
        // half a pixel left of true center.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, DisplayUtils.dpToPx(7), circlePaint);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, DisplayUtils.dpToPx(15), circlePaint);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        circlePaint = new Paint();
        circlePaint.setColor(ContextCompat.getColor(FreeVPNApplication.instance, 2131099725));
        // In stroke style the 3 dp line is centered on each radius, so the outer ring reaches
        // about 16.5 dp from the center.
        circlePaint.setStrokeWidth(DisplayUtils.dpToPx(3));
        circlePaint.setStyle(Paint.Style.STROKE);
    }
}
