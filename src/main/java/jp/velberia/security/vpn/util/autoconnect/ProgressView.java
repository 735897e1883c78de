/*
 * Draws a filled bar, the full height of the view, that sweeps from left to right while its width
 * shrinks and grows. startAnimation runs a looping two-second linear animator. Each update
 * recomputes the bar's centre offsetX and width arcWidth, then invalidates, and onDraw paints the
 * rectangle from those two fields. stopAnimation cancels and drops the animator so that a later
 * start builds a new one.
 */
package jp.velberia.security.vpn.util.autoconnect;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import jp.velberia.security.vpn.FreeVPNApplication;

import unnamed.DisplayUtils;
import androidx.core.content.ContextCompat;

public class ProgressView extends View {


    /**
     * Resolved once when the class loads, from the application instance, so that instance must
     * already exist by then.
     */
    public static final int paintColor = ContextCompat.getColor(FreeVPNApplication.instance, 2131099726/*R.color.connect_loading_color*/);
    public Paint paint = null;
    public float arcWidth = 0;
    public float offsetX;
    public int maxWidth = DisplayUtils.dpToPx(150.0f);
    public int minWidth = DisplayUtils.dpToPx(25.0f);
    public RectF bounds = new RectF();

    public ValueAnimator animator;

    public ProgressView(Context context) {
        super(context);
        initPaint();
    }

    public final void initPaint() {
        arcWidth = maxWidth;
        paint = new Paint();
        paint.setColor(paintColor);
        paint.setAntiAlias(true);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }


    public void startAnimation() {
        // While an animator is held, repeated calls add no second animator or listener;
        // stopAnimation nulls it so the sweep can be restarted.
        if(animator != null){
            return;
        }
        if(paint == null){
            paint = new Paint();
            paint.setColor(paintColor);
            paint.setAntiAlias(true);
        }
        arcWidth = maxWidth;
        animator = ValueAnimator.ofInt(0, 100);
        animator.setDuration(2000L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } else {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int viewWidth = getWidth();

                int value = (int) animation.getAnimatedValue();

                // Integer arithmetic moves the centre from -maxWidth/2 to viewWidth + maxWidth/2,
                // so the bar enters and leaves fully off screen. With maxWidth 300 and a 1000-px
                // view, value 50 gives -150 + 650 = 500.
                offsetX = -maxWidth / 2 + (value * (viewWidth + maxWidth) / 100);

                // The bar is widest at the edges and narrowest in the middle of the view
                final float factor;
                if (offsetX <= maxWidth / 2 || viewWidth == 0) {
                    factor = 1;
                } else {
                    // With maxWidth 300, minWidth 50 and width 1000, offsetX 650 gives factor 0
                    // and width 50. offsetX 500 gives 4 × 0.15² = 0.09 and width 250 × 0.09 + 50 =
                    // 72.5.
                    factor = 4 * (float) Math.pow((offsetX - maxWidth / 2) / viewWidth - 0.5f, 2);

                }

                arcWidth = (maxWidth - minWidth) * factor + minWidth;

                invalidate();
            }
        });
        animator.start();
    }

    public void stopAnimation() {
        if(animator != null && animator.isRunning()){
            animator.cancel();
        }
        this.animator = null;
    }


    @Override
    public void onDraw(Canvas canvas) {
        // top stays 0 from the RectF constructor, so the bar spans the full height. Before any
        // animation offsetX is 0, centring a maxWidth bar on the left edge.
        bounds.left = offsetX - arcWidth / 2;
        bounds.right = offsetX + arcWidth / 2;
        bounds.bottom = getHeight();
        canvas.drawRect(bounds, paint);
    }
}
