/*
 * From construction, animates a phase from 0 to 1 every 3 seconds, repeating without end. Each
 * frame draws three concentric stroked rings whose radii follow that phase, so they grow outward
 * one after another.
 */
package jp.velberia.security.vpn.ui_new.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The premium screen's header background: slowly growing rings behind the offer. release() stops
 * the animation when the screen goes.
 */
public class PayBackView extends View {
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    ValueAnimator animator;
    float phase;

    public PayBackView(Context context) {
        this(context, null);
    }

    public PayBackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0x55ffffff);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(3000L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.max(getWidth(), getHeight()) / 2f;
        // The stroke width scales with the view: one twentieth of half the larger side.
        paint.setStrokeWidth(radius / 20f);
        for (int i = 0; i < 3; i++) {
            // The rings are a third of a cycle apart and wrap back to zero. At phase 0.5 their
            // radii are 0.5, 0.83 and 0.17 of half the larger side.
            float r = ((phase + i / 3f) % 1f) * radius;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
        }
    }

    public void release() {
        // A second call does nothing, because the animator is dropped after it is cancelled.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
