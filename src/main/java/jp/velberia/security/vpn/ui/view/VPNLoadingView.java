/*
 * Shows a spinner made of a circular track and a round-capped arc whose sweep and start angle are
 * recomputed from an endlessly repeating 2-second ValueAnimator. start creates the animator and
 * sets running; on each frame the listener routes through applyAnimatedValue, which writes
 * arcSweep and arcStartAngle and requests a redraw. onDraw draws nothing while running is false,
 * so stop both cancels the animator and blanks the view. arcBounds is built in onMeasure, so
 * drawing relies on measurement having taken place.
 */
package jp.velberia.security.vpn.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import java.lang.ref.WeakReference;

import androidx.core.content.ContextCompat;
import unnamed.DisplayUtils;
import unnamed.DisplayUtils2;

/**
 * VPN设置过程中的等待样式。
 * 使用前必须执行一次start()才能正常运行整体动画。
 */
public class VPNLoadingView extends View {

    public Paint trackPaint;
    public Paint arcPaint;

    public ValueAnimator animator;

    /**
     * 背后环形圆道的画笔宽度（5dp换算为像素）
     */
    public int strokeWidth = DisplayUtils.dpToPx(5.0F);

    /**
     * 圆弧的画笔宽度（5dp换算为像素）
     */
    public int arcStrokeWidth = DisplayUtils.dpToPx(5.0F);

    /**
     * Angles are in degrees and are rewritten by applyAnimatedValue on every frame.
     */
    public int arcStartAngle = 0;

    public int arcSweep = 0;

    /**
     * 渲染整体圆弧放置的区域
     */
    public RectF arcBounds;

    /**
     * 是否正在执行加载动画。
     * 若为false则不会进行渲染。
     */
    public boolean running = false;
    /**
     * Holds 1 or -1 and multiplies both the sweep and the start angle, which mirrors the direction
     * of rotation.
     */
    public int direction = 1;

    public VPNLoadingView(Context context) {
        super(context);
        initPaints();
    }

    public VPNLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public VPNLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * 开始一个新的加载动画。
     * 多次调用不会多次执行动画。会以第一次为准。
     */
    public void start() {
        if (running) {
            return;
        }
        if (animator != null) {
            // Removing the old listeners keeps an earlier animator from writing angles into this
            // view alongside the new one.
            animator.removeAllUpdateListeners();
        }
        running = true;
        DisplayUtils2.setAnimating(this, true);
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new AccelerateInterpolator(0.5f));
        // The listener holds only a weak reference, so the infinite animator does not keep the
        // view reachable; updates stop once the view is collected.
        animator.addUpdateListener(new ViewUpdateListener(this));
        animator.start();
    }

    /**
     * Being a static nested class, it carries no implicit reference to the outer view.
     */
    public static class ViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        public WeakReference<VPNLoadingView> viewRef;

        public ViewUpdateListener(VPNLoadingView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            VPNLoadingView view = viewRef.get();
            if (view != null) {
                updateFromAnimator(view, animation);
            }
        }
    }

    /**
     * 停止当前动画。
     * 停止后将不会再渲染此视图。
     */
    public void stop() {
        // running is cleared first, so any draw already queued renders nothing even before the
        // animator is cancelled.
        running = false;
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        DisplayUtils2.setAnimating(this, false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!running) {
            return;
        }
        //使用较小的那一侧边长来构建一个刚好内切于视图最大限度处的圆形轨迹
        int width = getWidth();
        int height = getHeight();
        int adj = Math.min(width, height);

        // Example: for a 200×300 view with strokeWidth 10, adj = 200 and the radius is (200 - 10)
        // / 2 = 95, so the outer edge of the stroke touches the shorter sides at 100 px from the
        // center (100, 150).
        int trackStrokeWidth = adj - strokeWidth;

        //画布的圆点在画布的左上角
        float centerX = width / 2f;
        float centerY = height / 2f;
        float innerMiniRadius = trackStrokeWidth / 2f;
        canvas.drawCircle(centerX, centerY, innerMiniRadius, trackPaint);
        canvas.drawArc(arcBounds, arcStartAngle, arcSweep, false, arcPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The rectangle is inset by half a stroke width on every side of the full measured size,
        // so the arc's stroke stays inside the view.
        arcBounds = new RectF(strokeWidth / 2, strokeWidth / 2, getMeasuredWidth() - strokeWidth / 2, getMeasuredHeight() - strokeWidth / 2);
    }

    public final void initPaints() {
        trackPaint = new Paint();
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setAntiAlias(true);
        trackPaint.setColor(Color.parseColor("#333333"));
        trackPaint.setStrokeWidth(strokeWidth);

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(ContextCompat.getColor(getContext(), 2131099822));
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(arcStrokeWidth);

        try {
            // The exception is ignored, so any failure to set the layer type leaves construction
            // unaffected.
            setLayerType(View.LAYER_TYPE_NONE, null);
        } catch (Exception ex) {
            //no:ignored
        }
    }

    /**
     * 设置正反向
     *
     * @param reverse true=反向(默认是正向)
     * @return this
     */
    public VPNLoadingView setReverse(boolean reverse) {
        this.direction = reverse ? -1 : 1;
        return this;
    }

    /**
     * 设置背后环形圆道颜色
     *
     * @param trackColor rgb
     * @return this
     */
    public VPNLoadingView setTrackColor(int trackColor) {
        trackPaint.setColor(trackColor);
        return this;
    }

    /***
     * 设置转圈圈的圆弧颜色
     *
     * @param arcColor rgb
     * @return this
     */
    public VPNLoadingView setArcColor(int arcColor) {
        arcPaint.setColor(arcColor);
        return this;
    }

    /**
     * 设置背后环形圆道透明度，i=0~255
     *
     * @param i 透明度
     * @return this
     */
    public VPNLoadingView setTrackAlpha(int i) {
        // setColor also replaces the alpha, so calling setTrackColor after this discards the alpha
        // set here.
        trackPaint.setAlpha(i);
        return this;
    }

    public static void updateFromAnimator(VPNLoadingView view, ValueAnimator animator) {
        view.applyAnimatedValue(animator);
    }

    public final void applyAnimatedValue(ValueAnimator animator) {
        float progress = (float) animator.getAnimatedValue();
        if (progress < .75f) {
            // The sweep grows from 10 to about 120 degrees over the first 75% of a cycle and falls
            // back to 10 over the last 25%. For example, progress 0.375 gives 65, and progress
            // 0.75 enters the else branch with revert 0.25, giving 120. The int cast happens
            // before the direction sign is applied.
            arcSweep = (int) (progress * 1f / 0.75f * 110f + 10f) * direction;
        } else {
            float revert = 1f - progress;
            arcSweep = (int) (revert * 1f / 0.25f * 110f + 10f) * direction;
        }
        // The start angle covers 720 degrees, or two turns, per cycle and is shifted back by half
        // the sweep so the arc stays centered on the moving point. Example: progress 0.5 gives a
        // sweep of 83 and -(360 + 41) = -401, which the check below brings to -41. Only one 360 is
        // added, and positive angles when direction is -1 are left as they are.
        arcStartAngle = -(((int) (720 * progress)) + arcSweep / 2) * direction;
        if (arcStartAngle < -360) {
            arcStartAngle += 360;
        }
        // postInvalidate can be called from any thread, unlike invalidate.
        this.postInvalidate();
    }
}
