/*
 * Draws a custom switch made of a pill-shaped track, a shadowed thumb whose horizontal position
 * follows coef from 0 to 1, and, once toggled, a ring that grows from the center and fades out as
 * coef rises. coef is driven from outside through setCoef, which schedules a redraw on the next
 * animation frame; toggleOn sets coef back to 0 so the driver can animate from the start again.
 * reset restores the off colors and flags, and stopRing hides the ring without touching the thumb.
 */
package jp.velberia.security.vpn.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;

public class ToggleView extends View {
    public Paint thumbPaint = new Paint();
    public Paint trackPaint;
    public Paint ringPaint;
    public int ringColor;
    public boolean toggled;
    public boolean fadeStopped;
    public float density;
    public float coef;

    public ToggleView(Context context) {
        this(context, null);
    }

    public ToggleView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public ToggleView(Context context, AttributeSet attributeSet, int n) {
        super(context, attributeSet, n);
        this.thumbPaint.setAntiAlias(true);
        this.thumbPaint.setColor(-4210753);
        this.thumbPaint.setShadowLayer(5.0f, 3.0f, 3.0f, Integer.MIN_VALUE);
        // Layer type 1 is LAYER_TYPE_SOFTWARE, which makes the shadow layer on the thumb circle
        // render.
        this.setLayerType(1, this.thumbPaint);
        this.trackPaint = new Paint();
        this.trackPaint.setColor(-1512470);
        this.ringPaint = new Paint();
        this.ringPaint.setColor(2005389413);
        this.ringColor = -1607257293;
        // density turns the base size of 5 units into pixels inside onDraw.
        this.density = this.getResources().getDisplayMetrics().density;
    }

    public void reset() {
        this.toggled = false;
        this.fadeStopped = false;
        this.coef = 0.0f;
        this.thumbPaint.setColor(-4210753);
        this.trackPaint.setColor(-1512470);
        this.invalidate();
    }

    public void toggleOn() {
        this.toggled = true;
        this.coef = 0.0f;
    }

    public void stopRing() {
        this.fadeStopped = true;
    }

    public float getCoef() {
        return this.coef;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float f2 = this.getHeight();
        float f3 = this.getWidth();
        if (this.toggled) {
            // The toggled colors are written into the shared paints and stay there until reset
            // puts the off colors back.
            this.trackPaint.setColor(-14365526);
            this.thumbPaint.setColor(-8260673);
        }
        // Worked example with density 2 and width 100: f = 20 is the track thickness, f5 = 10 is
        // the radius of the end caps, and f4 = (100 - 40) / 2 = 30, so the caps sit at x = 30 and
        // x = 70 and the rectangle spans the space between them.
        float f = this.density * 5.0f * 2.0f;
        float f5 = this.density * 5.0f;
        float f6 = (f2 - f) / 2.0f;
        float f4 = (f3 - (this.density * 5.0f * 4.0f)) / 2.0f;
        canvas.drawCircle(f4, f2 / 2.0f, f5, this.trackPaint);
        canvas.drawCircle(f3 - f4, f2 / 2.0f, f5, this.trackPaint);
        canvas.drawRect(f4, f6, f3 - f4, f2 - f6, this.trackPaint);
        // The thumb x moves linearly from f4 at coef 0 to width - f4 at coef 1. In the example
        // above, coef 0.5 gives 40 * 0.5 + 30 = 50, with a thumb radius of 20 / 1.2 ≈ 16.7.
        f6 = (f3 - f4 * 2.0f) * this.coef + f4;
        canvas.drawCircle(f6, f2 / 2.0f, f / 1.2f, this.thumbPaint);
        if (this.toggled && !this.fadeStopped) {
            // The unsigned shift extracts the alpha byte without sign extension, scales it by 1 -
            // coef, and puts it back over the RGB bits kept by the mask. At coef 0.25 the ring has
            // 75% of the base alpha, and at coef 1 it reaches radius 2f with zero alpha.
            int n = this.ringColor >>> 24;
            f5 = 1.0f - this.coef;
            int n2 = Math.round(n * f5);
            this.ringPaint.setColor(n2 << 24 | this.ringColor & 16777215);
            canvas.drawCircle(f3 / 2.0f, f2 / 2.0f, (f * 2.0f) * this.coef, this.ringPaint);
        }
    }

    public void setCoef(float f) {
        this.coef = f;
        ViewCompat.postInvalidateOnAnimation(this);
    }
}
