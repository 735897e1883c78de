/*
 * An ImageView that clips its drawing to the largest circle centred in the view. It saves the
 * canvas, clips to a reused circular path, lets ImageView draw the image and then restores the
 * canvas.
 */
package jp.velberia.security.vpn.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * 将图片裁剪成圆形的 ImageView
 */
public class CmCircleImageView extends ImageView {
    public Path clipPath = new Path();

    public CmCircleImageView(Context context) {
        super(context);
    }

    public CmCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CmCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnimationListener(Animation.AnimationListener listener) {
    }

    @Override
    public void onAnimationEnd() {
        super.onAnimationEnd();
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float width = this.getWidth();
        float height = this.getHeight();

        // Saving first and restoring to this count afterwards keeps the clip from affecting
        // anything drawn after this view.
        int saveCount = canvas.save();
        // Half the shorter side: a 100×60 view gets radius 30, centred at (50, 30).
        float radius = (float) Math.min(height, width) / 2f;
        clipPath.reset();
        clipPath.addCircle(width / 2, height / 2, radius, Path.Direction.CW);
        try {
            // Below API 19 the view is switched to a software layer before clipping, because older
            // hardware-accelerated canvases do not support path clipping.
            if (Build.VERSION.SDK_INT < 19) {
                this.setLayerType(ImageView.LAYER_TYPE_SOFTWARE, null);
            }
            canvas.clipPath(clipPath);
        } catch (Exception e) {
            // 裁剪失败时按原样绘制
        }

        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);

    }
}
