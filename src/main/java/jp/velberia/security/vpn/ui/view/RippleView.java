/*
 * Paints, beneath its children, a growing and fading ripple circle and an optional full-size
 * stroked highlight frame. Callers drive the animation: setFraction sets how far the ripple has
 * grown and setHlAlpha sets the frame's alpha, each followed by a refresh. setRippleActive and
 * setHighlightEnabled decide whether each layer is drawn. Both colors are read from resources when
 * the class loads, through the application instance, which must therefore exist before the class
 * is first used.
 */
package jp.velberia.security.vpn.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.velberia.security.vpn.FreeVPNApplication;
import jp.velberia.security.vpn.R;

import androidx.core.content.ContextCompat;
import unnamed.ViewUtils;

/**
 * 首页水波纹View
 * 
 */
public class RippleView extends RelativeLayout {

    public static final int rippleColor = ContextCompat.getColor(FreeVPNApplication.instance, R.color.red_FB5D56);

    public static final int rippleHighlightColor = ContextCompat.getColor(FreeVPNApplication.instance, R.color.red_FFD8D7);

    /** 是否激活 */
    public boolean rippleActive;

    /** 高光是否打开 */
    public boolean highlightEnabled;

    /** 水波底色 */
    public int rippleBaseColor;

    /** 当前高光alpha */
    public int highlightAlpha;

    /** 圆半径百分比 */
    public float fraction;

    /** 水波画笔 */
    public Paint ripplePaint = new Paint();

    /** 高光画笔 */
    public Paint highlightPaint = new Paint();


    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The highlight paint strokes 20 px wide in the ripple color, and its alpha byte is
        // replaced on every draw.
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeWidth(20);
        highlightPaint.setColor(rippleColor);
        // The ripple's base color is the lighter resource color, and its own alpha sets the
        // ripple's starting opacity.
        rippleBaseColor = rippleHighlightColor;
    }

    public void setHighlightEnabled(boolean enabled) {
        this.highlightEnabled = enabled;
    }

    public void setRippleActive(boolean active) {
        this.rippleActive = active;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (rippleActive) {
            // The circle's center sits three quarters of the way across and halfway down, and the
            // radius grows up to the larger of those two distances. For example, a 400x200 view
            // gives center (300,100) and a maximum radius of 300, so fraction 0.5 draws a radius
            // of 150.
            float cx = getWidth() * 3 / 4.0f;
            float cy = getHeight() / 2.0f;
            float maxRadius = Math.max(cx, cy);
            // The unsigned shift takes the top byte as an alpha of 0..255. Alpha falls linearly as
            // fraction grows: a base alpha of 255 at fraction 0.4 gives 153.
            int baseAlpha = rippleBaseColor >>> 24;
            int alpha = Math.round((1 - fraction) * baseAlpha);
            // 画圈
            int originColor = ripplePaint.getColor();
            // Only the alpha byte is swapped, and the paint's previous color is restored after
            // drawing. The ripple paint keeps its default fill style, so it draws a filled disc.
            ripplePaint.setColor((alpha << 24) | (rippleBaseColor & 0x00FFFFFF));
            canvas.drawCircle(cx, cy, fraction * maxRadius, ripplePaint);
            ripplePaint.setColor(originColor);
        }
        if (highlightEnabled) {
            int origin = highlightPaint.getColor();
            // highlightAlpha is shifted into the top byte without masking, so it must be in
            // 0..255. The stroke is centered on the view's edges.
            highlightPaint.setColor((highlightAlpha << 24) | (origin & 0x00FFFFFF));
            canvas.drawRect(0, 0, getWidth(), getHeight(), highlightPaint);
            highlightPaint.setColor(origin);
        }
        // Children are drawn after both layers, so the ripple and frame appear beneath them.
        super.dispatchDraw(canvas);
    }

    public float getFraction() {
        return fraction;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        TextView buttonView = (TextView) findViewById(R.id.ask_permission);
        // The button label is taken from the string resource and upper-cased with the default
        // locale.
        buttonView.setText(getResources().getString(R.string.main_need_permission_title).toUpperCase());
    }

    public void setFraction(float fraction) {
        this.fraction = fraction;
        ViewUtils.refresh(this);
    }

    public void setHlAlpha(int alpha) {
        this.highlightAlpha = alpha;
        ViewUtils.refresh(this);
    }
}
