/*
 * Sizes an ImageView from its drawable's aspect ratio during measure. When the width is bounded,
 * it takes the full given width and derives the height; if that exceeds a bounded height, it caps
 * the height and narrows the width. When only the height is bounded, it derives the width from the
 * height and subtracts the grandparent's vertical padding from its own height. Without a drawable
 * of nonzero intrinsic width it measures as a normal ImageView, and it throws if neither dimension
 * is bounded.
 */
package jp.velberia.security.vpn.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/***
 * 按图片比例测量自身大小的ImageView
 * 规则为:
 * 1. 宽度测量模式为EXACTLY或AT_MOST时, 以给出的宽度按图片比例计算高度(超过给出的高度时以高度为准), 并使用CENTER_CROP
 * 2. 否则高度测量模式须为EXACTLY或AT_MOST, 以给出的高度按图片比例计算宽度, 高度减去祖父布局的上下padding
 * 3. 宽高都不满足时抛出异常
 * 
 */
public class ScaleImageView extends ImageView {

    /** 是否固定了宽度 */
    public boolean widthExact = false;

    /**
     * 构造函数1
     * @param context 上下文
     */
    public ScaleImageView(Context context) {
        super(context);
        // CENTER_INSIDE is the starting scale type, and the width-driven measure path later
        // replaces it.
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    /**
     * 构造函数2
     * @param context 上下文
     * @param attrs 样式
     * @param defStyle 默认样式
     */
    public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    /**
     * 构造函数3
     * @param context 上下文
     * @param attrs 样式
     */
    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    /**
     * 测量其自身
     * @param widthMeasureSpec 参考的宽度测量样式
     * @param heightMeasureSpec 参考的高度测量样式
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Width takes priority: when both dimensions are bounded, the width path is used and the
        // height acts only as a cap.
        if ((widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {// 固定宽度或最大值宽度
            this.widthExact = true;
        } else if ((heightMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.AT_MOST))// 固定高度或最大值高度
        {
            this.widthExact = false;
        } else {
            throw new IllegalStateException("width or height needs to be set to match_parent or a specific dimension");
        }
        if (getDrawable() != null && getDrawable().getIntrinsicWidth() != 0)// 各种情况下有图片才计算
        {
            if (widthExact) {
                int origW = getDrawable().getIntrinsicWidth();
                int origH = getDrawable().getIntrinsicHeight();
                int actW = widthSize; // 以最多为准,等于相当于固定
                // This uses integer math. For example, an 800x600 image at width 400 gives height
                // 300. With heightSize 200 the cap applies, and the width becomes 800*200/600 =
                // 266.
                int actH = origH * actW / origW;
                // A height size of 0, or an unspecified height mode, leaves the derived height
                // uncapped.
                if (heightMode != MeasureSpec.UNSPECIFIED && heightSize > 0 && actH > heightSize) {// 高度需要被作为限制,最低是0,不限制
                    actH = heightSize;
                    actW = origW * actH / origH;
                }

                // 宽度被锁定,所以scaletype就不能是center_inside,否则会再次等比例从中心强行扩展
                setScaleType(ScaleType.CENTER_CROP);
                // The CENTER_CROP set just above stays in effect for all later measures, including
                // ones that take the height path.
                setMeasuredDimension(actW, actH);
            } else {
                int pad = 0; // 要减掉上下padding
                if (getParent() != null && getParent().getParent() instanceof View) {
                    // Only a grandparent that is a View contributes its padding.
                    pad += ((View) getParent().getParent()).getPaddingTop();
                    pad += ((View) getParent().getParent()).getPaddingBottom();
                }

                // The width uses the full heightSize, but the height has the padding subtracted,
                // so the box is slightly wider than the image ratio. For example, an 800x600 image
                // with height 300 and padding 20 gives 400x280.
                setMeasuredDimension(getDrawable().getIntrinsicWidth() * heightSize / getDrawable().getIntrinsicHeight(), heightSize - pad);
            }
        } else {
            // Without a usable drawable, ImageView's own measuring runs with whichever scale type
            // is currently set.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
    }

    /**
     * 设定图片变化监听器, 目前不做处理
     * @param monitor 监听器
     */
    public void setImageChangeListener(ImageChangeListener monitor) {
    }

    /**
     * 获得图片变化监听器
     * @return 始终为null
     */
    public ImageChangeListener getImageChangeListener() {
        return null;
    }

    /**
     * 此ImageView的图片变化监听器
     * 
     */
    public static interface ImageChangeListener {
    }
}
