/*
 * A TextView that shrinks its text until the text fits on one line within the width it is offered.
 * Before the normal measure, it reduces the paint's text size one density unit at a time. It stops
 * when the measured text width is no more than the width spec size, or when the size reaches the
 * minimum, which is minTextSizeFactor times the screen density.
 */
package com.us.imp;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import unnamed.MiscUtils;

/**
 * 自适应尺寸的文本控件
 */
public class AutoResizeTextView extends TextView {
    private static final String TAG = "AutoResizeTextView";
    public float     minTextSizeFactor;

    public AutoResizeTextView(Context context) {
        this(context, null);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The minimum is given in density-independent units and is multiplied by the density in
        // getMinTextSize. At density 2, for example, 16 gives 32 px.
        minTextSizeFactor = 16;//最小字符值=可变因子*密度
    }

    private float getMinTextSize(){
        float minTextSize = minTextSizeFactor * MiscUtils.getDensity(getContext());
        Log.d(TAG, "getMinTextSize: minTextSize = " + minTextSize);
        return minTextSize;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 获取显示内容的字符序列
        CharSequence text = getText();
        // 字符尺寸
        float textSize = this.getTextSize();
        Log.d(TAG, "onMeasure: textSize = " + textSize);
        // The size is checked against the minimum before each step, so it can end below the
        // minimum by less than one step. For example, at density 2 with a minimum of 32, a size of
        // 33 that still does not fit becomes 31 and the loop ends.
        while (true){
            if (textSize > getMinTextSize()){
                TextPaint textPaint = this.getPaint();
                // 字符长度
                float textLength = textPaint.measureText(text, 0, text.length());
                Log.d(TAG, "onMeasure: textLength = " + textLength);
                Log.d(TAG, "onMeasure: textViewWidth = " + MeasureSpec.getSize(widthMeasureSpec));
                // The comparison uses the spec size whatever the mode. Under UNSPECIFIED that size
                // may be 0, which makes the text shrink all the way down to the minimum.
                if (textLength > MeasureSpec.getSize(widthMeasureSpec)) {
                    textSize -= MiscUtils.getDensity(getContext());
                    Log.d(TAG, "onMeasure: targetTextSize = " + textSize);
                    // The change goes to the TextPaint directly rather than through setTextSize,
                    // so the super.onMeasure call below measures with the reduced paint.
                    textPaint.setTextSize(textSize);
                } else {
                    Log.d(TAG, "onMeasure: targetTextSize = " + textSize);
                    break;
                }
            }
            else break;

        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
