/*
 * Shrinks the text while drawing until it fits the view's width minus horizontal padding, and goes
 * back to the starting size whenever the text changes. onDraw does the fitting and sets fitDone
 * once it has had to shrink, so later draws skip the work. onTextChanged clears fitDone and
 * needsFitAdjust and restores originalTextSize, so each new text is fitted again from the full
 * size. The minimum size is held in pixels and comes from the styled attribute or from
 * setMinTextSize.
 */
package jp.velberia.security.vpn.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;

import jp.velberia.security.vpn.ui.TypefacedTextView;

import unnamed.DisplayUtils;
import unnamed.DisplayUtils2;
import unnamed.StyleableAttrs;

public class AutoFitTextView extends TypefacedTextView {
    public boolean fitDone = false;
    public float originalTextSize = -1;
    public boolean hasMinTextSize = false;
    public boolean needsFitAdjust = true;
    public float minTextSize;

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read after the superclass constructor, so it holds the inflated size. Until this line
        // runs the field is not positive, and onTextChanged skips the restore.
        originalTextSize = getTextSize();
        final TypedArray arrays = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.AutoFitTextView, 0, 0);
        try {
            float defaultMinTextSize = DisplayUtils2.dpToPx(context, 9);
            // Uses attribute index 0 of the styled array; when it is absent, the minimum is 9dp
            // converted to pixels.
            minTextSize = arrays.getDimension(0, defaultMinTextSize);
            hasMinTextSize = true;
        } finally {
            arrays.recycle();
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        // fitDone is set only inside the shrink loop, so text that already fits is measured again
        // on every draw.
        if (!fitDone) {
            String text = getText().toString();
            int width = getWidth();
            if (width > 0) {
                // Works on a copy so that trial sizes never change the paint used for the real
                // draw.
                Paint paint = new Paint();
                paint.set(getPaint());
                final int paddingLeft = getPaddingLeft(), paddingRight = getPaddingRight();
                width = width - paddingLeft - paddingRight;

                float textSize = getTextSize();
                final float oldTextSize = textSize;
                int len = text.length();
                float[] widths = new float[len];
                Rect rect = new Rect();
                paint.getTextBounds(text, 0, len, rect);
                int textWidth = rect.width();
                // Each pass drops the size by one pixel and measures again by summing
                // per-character widths. The minimum is checked before the decrement, so the result
                // can end one pixel below it: with a 27px minimum and text that never fits, 30
                // goes to 29, 28, 27, 26 and then stops.
                while (textWidth >= width) {
                    fitDone = true;
                    if (textSize < minTextSize) {
                        break;
                    }
                    textSize--;
                    paint.setTextSize(textSize);
                    final int count = paint.getTextWidths(text, widths);
                    textWidth = 0;
                    for (int i = 0; i < count; i++) {
                        if (i < widths.length)
                            textWidth += widths[i];
                    }
                }
                // Takes off a further 1dp once per text change, even when the loop made no change,
                // because only onTextChanged sets needsFitAdjust again.
                if (hasMinTextSize && needsFitAdjust) {
                    needsFitAdjust = false;
                    textSize -= DisplayUtils.dpToPx(1);
                }

                // Sizes within 0.1px count as unchanged, which avoids a setTextSize call and the
                // relayout it requests.
                if (Math.abs(oldTextSize - textSize) < 0.1) {
                    //textSize应该和原来相同，无需调整，保证效率
                } else {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }

            }
        }
        try {
            super.onDraw(canvas);
        } catch (Error e) {
            //绘制时的错误被忽略
        }
    }

    @Override
    public void onTextChanged(final CharSequence text, final int start,
                                 final int lengthBefore, final int lengthAfter) {
        fitDone = false;
        needsFitAdjust = true;
        if (originalTextSize > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
        }
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    /**
     * Takes dp and stores pixels; a zero or negative value is ignored and the previous minimum
     * stays.
     */
    public void setMinTextSize(float minTextSizeDp) {
        if (minTextSizeDp <= 0) {
            return;
        }
        minTextSize = DisplayUtils2.dpToPx(getContext(), minTextSizeDp);
    }
}
