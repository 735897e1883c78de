/*
 * Draws three copies of one drawable as circles centered in the view that grow and fade, staggered
 * in time to form a repeating ripple. setIsConnected rebuilds the bubble list, choosing the
 * drawable by connection state and the radius from the screen width, a remote flag, or
 * startBubbleRadius. start rebuilds through init and then runs an endless animator whose listener
 * stamps each bubble with the play time modulo duration and invalidates the view. onDraw turns
 * each bubble's time window into a scale and an alpha, and stop pauses the bubbles and drops the
 * animator.
 */
package jp.velberia.security.vpn.ui.view;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.DisplayUtils;
import unnamed.DisplayUtils2;
import unnamed.RemoteConfigManager;

/**
 * 主页的3个扩散循环阴影绘制。
 */
public class WaveCircleView extends RelativeLayout {

    public ValueAnimator animator;
    /**
     * This is the cycle length in ms. The bubbles start at 0, 400 and 800 ms and each lives 1000
     * ms, so each 2800 ms cycle ends with 1000 ms in which nothing is drawn.
     */
    public long duration = 2800;

    public int startBubbleRadius;

    public ArrayList<Bubble> bubbles = new ArrayList<>();

    public WaveCircleView(Context context) {
        super(context);
        init();
    }

    public WaveCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaveCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(16)
    @Override
    public boolean hasOverlappingRendering() {
        // Returning false lets the framework apply view alpha without an offscreen buffer.
        return false;
    }

    public final void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // This marks the layout to be treated as a single unit in activity transitions.
            setTransitionGroup(true);
        }
        setIsConnected(connected);
    }

    public void refresh() {
        setIsConnected(connected);
    }

    public boolean connected = false;

    public void start() {
        // Rebuilding here picks up a startBubbleRadius or connection state that was set after
        // construction.
        init();
        if (animator != null) {
            if (animator.isRunning()) {
                animator.cancel();
            }
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
        }
        // The listener ignores the animated value and reads getCurrentPlayTime, so only the
        // duration and repeat settings shape the timing.
        animator = ValueAnimator.ofFloat(0, 1900);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new BubbleUpdateListener(this));
        if (bubbles != null) {
            for (Bubble bubble : bubbles) {
                bubble.paused = false;
            }
        }
        DisplayUtils2.setAnimating(this, true);
        animator.start();
    }

    public static class BubbleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        public WeakReference<WaveCircleView> viewRef;

        public BubbleUpdateListener(WaveCircleView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            WaveCircleView view = viewRef.get();
            if (view != null) {
                for (Bubble bubble : view.bubbles) {
                    // The modulo folds the total play time into one cycle, for example 3300 ms
                    // becomes 500 ms.
                    bubble.elapsed = animation.getCurrentPlayTime() % view.duration;
                }
                view.invalidate();
            }
        }
    }

    public void stop() {
        if (bubbles != null) {
            for (Bubble bubble : bubbles) {
                bubble.paused = true;
            }
        }
        if (animator != null) {
            animator.cancel();
            animator = null;
        }

        DisplayUtils2.setAnimating(this, false);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        for (Bubble bubble : bubbles) {
            // After stop, every bubble is paused, so nothing is drawn.
            if (bubble.paused) {
                continue;
            }
            long timeRange = bubble.elapsed - bubble.startTime;
            // Example: a bubble with startTime 400 and elapsed 900 has timeRange 500, which gives
            // proportion 0.5, scale 1.25 and alpha 0.5, or 127 of 255.
            if (timeRange < 0 || timeRange > bubble.period) {
                //0<runner<period 这个阶段才需要画
                continue;
            }

            if (timeRange >= bubble.period) {
                timeRange = bubble.period;
            }

            float proportionOfLife = timeRange * 1f / bubble.period;

            float scale = bubble.startScale + ((bubble.endScale - bubble.startScale) * proportionOfLife);
            int scaledRadius = (int) (bubble.radius * scale);

            float alpha = bubble.startAlpha + ((bubble.endAlpha - bubble.startAlpha) * proportionOfLife);
            int alphaInt = (int) (alpha * 255);
            // All three bubbles share one Drawable instance, so its alpha and bounds must be set
            // immediately before each draw.
            bubble.drawable.setAlpha(alphaInt);

            int left = centerX - scaledRadius;
            int top = centerY - scaledRadius;
            int right = centerX + scaledRadius;
            int bottom = centerY + scaledRadius;
            int saveCount = canvas.save();
            // Clipping to the bubble's square keeps the drawable from painting outside its scaled
            // bounds.
            canvas.clipRect(left, top, right, bottom);
            bubble.drawable.setBounds(left, top, right, bottom);
            bubble.drawable.draw(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    public void setIsConnected(boolean connected) {
        this.connected = connected;
        int baseRadius;
        if (RemoteConfigManager.isAnyFlagEnabled()) {
            // Example: on a screen 1080 px wide, the radius is 324 when the flag is enabled and
            // 270 otherwise; a positive startBubbleRadius overrides both.
            baseRadius = DisplayUtils.getScreenWidth() * 3 / 10;
        } else {
            baseRadius = (DisplayUtils.getScreenWidth()) / 4;
        }
        if (startBubbleRadius > 0) {
            baseRadius = startBubbleRadius;
        }
        // A single drawable is loaded and shared by the three bubbles built below.
        Drawable drawable = getContext().getResources().getDrawable(this.connected ? 2131230992 : 2131230991);
        bubbles.clear();
        Bubble bubble = new Bubble();
        bubble.drawable = drawable;

        bubble.period = 1000;
        bubble.startTime = 0;

        bubble.radius = baseRadius;
        bubble.startScale = 1f;
        bubble.endScale = 1.5f;

        bubble.startAlpha = 1f;
        bubble.endAlpha = 0f;
        // These bounds are provisional, because onDraw resets them around the view center on every
        // frame.
        bubble.drawable.setBounds(-bubble.radius, -bubble.radius, bubble.radius, bubble.radius);
        bubbles.add(bubble);

        bubble = new Bubble();
        bubble.drawable = drawable;

        bubble.period = 1000;
        bubble.startTime = 400;

        bubble.radius = baseRadius;
        bubble.startScale = 1f;
        bubble.endScale = 1.5f;

        bubble.startAlpha = 1f;
        bubble.endAlpha = 0f;
        bubble.drawable.setBounds(-bubble.radius, -bubble.radius, bubble.radius, bubble.radius);
        bubbles.add(bubble);

        bubble = new Bubble();
        bubble.drawable = drawable;

        bubble.period = 1000;
        bubble.startTime = 800;

        bubble.radius = baseRadius;
        bubble.startScale = 1f;
        bubble.endScale = 1.5f;

        bubble.startAlpha = 1f;
        bubble.endAlpha = 0f;
        bubble.drawable.setBounds(-bubble.radius, -bubble.radius, bubble.radius, bubble.radius);
        bubbles.add(bubble);
    }

    /**
     * 设置初始圆半径
     *
     * @param radius px
     */
    public void setStartBubbleRadius(int radius) {
        // The new radius takes effect only when the bubbles are next rebuilt by refresh,
        // setIsConnected or start.
        this.startBubbleRadius = radius;
    }

    public static class Bubble {
        public long elapsed = 0;
        public Drawable drawable;
        public int radius;
        public long period;
        public long startTime;

        public float startScale;
        public float endScale;

        public float startAlpha;
        public float endAlpha;

        public boolean paused = false;
    }
}
