/*
 * Custom view that draws a speed-test gauge: a track arc, plus a filled arc that grows with
 * percent. Nothing is drawn until waitForMeasure has seen a positive measured size. At that point
 * the layout width is set to the height and the stroke width is derived from it. updatePercent
 * stores a value and posts a redraw only when the value changed. valueToAngle maps a percent to a
 * needle angle, and cancelScan forces it back to the start.
 */
package jp.velberia.security.vpn.speedtest.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.Arrays;
import java.util.HashSet;

public class SpeedTestProgressView extends View {

    public static HashSet<String> unsupportedModels = new HashSet<>(Arrays.asList("LG-E425g"));

    /**
     * Shared decode options with inMutable set. inNativeAlloc is set by reflection only where that
     * field exists, and a failure is ignored.
     */
    public static final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

    static {
        try {
            BitmapFactory.Options.class.getField("inNativeAlloc").setBoolean(decodeOptions, true);
        } catch (Exception e) {
        }
        decodeOptions.inMutable = true;
    }

    public float percent = 0.00f;

    public boolean ready = false;

    public float arcWidth;
    public RectF bounds = new RectF();

    public int measuredHeight = 0;

    public int measuredWidth = 0;

    public boolean cancelScan = false;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final RectF arc = new RectF();

    public SpeedTestProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * 更新百分比
     */
    public void updatePercent(float percent, float delta) {
        // An exact float comparison skips the redraw for an unchanged value. postInvalidate lets
        // this be called off the UI thread.
        if (this.percent == percent)
            return;
        this.percent = percent;
        postInvalidate();
    }

    public void resetPercent() {
        // Does not redraw, so the old arc stays visible until the next invalidation.
        this.percent = 0;
    }

    /**
     * 返回当前百分比进度
     */
    public float getPercent() {
        return this.percent;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        try {
            String model = Build.MODEL;
            unsupportedModels.contains(model);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The gauge: a track over the needle's sweep (243 to 117 degrees clockwise from 12 o'clock,
     * see valueToAngle) and the part of it that percent has covered.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!ready) {
            return;
        }
        // The square arc box is inset by the stroke width on each side. For example, a 200x200
        // view with arcWidth 14 gives size 172 and the box (14,14)-(186,186).
        float size = Math.min(getWidth(), getHeight()) - arcWidth * 2;
        arc.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(arcWidth);
        paint.setColor(0x33FFFFFF);
        canvas.drawArc(arc, 153, 234, false, paint);
        paint.setColor(0xFF4FC3F7);
        // percent 0.5 sweeps 117 degrees, half the track, and any value at or above 1 fills the
        // whole track.
        canvas.drawArc(arc, 153, 234 * Math.min(1f, percent), false, paint);
    }

    public void setCancelScan(boolean cancelScan) {
        this.cancelScan = cancelScan;
    }


    public void waitForMeasure() {
        // Once ready, this returns at once. Otherwise the view stays unready, and so blank, until
        // the listener sees a positive size.
        if (ready)
            return;
        final ViewTreeObserver observer = this.getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                if (!ready) {

                    measuredHeight = getMeasuredHeight();
                    measuredWidth = getMeasuredWidth();
                    if (measuredHeight <= 0 || measuredWidth <= 0) {
                        // not measured yet, keep listening
                        return true;
                    }
                    // Forces a square view with the width set to the measured height. For example,
                    // 300x240 becomes 240 wide, and arcWidth is 7% of the height, 16.8 here.
                    ViewGroup.LayoutParams lp = getLayoutParams();
                    if (lp != null) {
                        lp.width = measuredHeight;
                        setLayoutParams(lp);
                        measuredWidth = measuredHeight;
                    }
                    ready = true;
                    arcWidth = measuredHeight * 0.07f;
                    bounds.left = 0;
                    bounds.top = 0;
                    bounds.right = measuredWidth;
                    bounds.bottom = measuredHeight;
                }
                // The listener removes itself once ready. If the observer captured at registration
                // has died, the view's current observer is used instead. Returning true lets the
                // draw go ahead.
                if (observer.isAlive()) {
                    observer.removeOnPreDrawListener(this);
                } else {
                    final ViewTreeObserver viewTreeObserver = getViewTreeObserver();
                    if (viewTreeObserver != null) {
                        viewTreeObserver.removeOnPreDrawListener(this);
                    }
                }
                return true;
            }
        });
    }


    /**
     * 把百分比换成角度
     */
    public float valueToAngle(float percent) {
        // cancelScan pins the needle at the start angle, 243.
        if (cancelScan) {
            percent = 0.0f;
        }

        // For example, 20 gives 331.125 + 10/10 * 29.375 = 360.5, which the modulo turns into 0.5,
        // and 75 gives 448.625, which becomes 88.625. From 50 upward the angle is capped at 477,
        // which the modulo turns into the same 117 that is returned for 100 and above.
        float angle = 0;
        if (percent < 1) {
            angle = 243 + percent / 1 * 29.375f;
        } else if (percent < 5) {
            angle = 272.375f + (percent - 1) / 4 * 29.375f;
        } else if (percent < 10) {
            angle = 301.75f + (percent - 5) / 5 * 29.375f;
        } else if (percent < 30) {
            angle = 331.125f + (percent - 10) / 10 * 29.375f;
        } else if (percent < 50) {
            angle = 389.875f + (percent - 30) / 20 * 29.375f;
        } else if (percent < 100) {
            angle = Math.min(477f, 419.25f + (percent - 50) / 25 * 29.375f);
        } else {
            return 117.0f;
        }

        angle %= 360;
        return angle;
    }
}
