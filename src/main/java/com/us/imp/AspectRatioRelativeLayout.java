/*
 * A RelativeLayout that reshapes its measured size to a fixed width-to-height ratio. It measures
 * normally first, then cuts one side to match aspectRatio and measures again with exact specs.
 * Which side is cut depends on how the parent constrained each dimension. setAspectRatio asks for
 * a new layout only when the value really changes.
 */
package com.us.imp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 宽高比例相对布局
 *
 */
public class AspectRatioRelativeLayout extends RelativeLayout {
	/**
	 * Width divided by height; the default is 16:9. A value of 0 turns the reshaping off.
	 */
	public float aspectRatio = 1.7777778F;

	public AspectRatioRelativeLayout(Context context) {
		super(context);
	}

	public AspectRatioRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAspectRatio(float aspectRatio) {
		// An unchanged ratio skips requestLayout, so repeated calls with the same value do not
		// cause extra layout passes.
		if (this.aspectRatio != aspectRatio) {
			this.aspectRatio = aspectRatio;
			requestLayout();
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (aspectRatio == 0) {// No ratio set, keep the measured size
			return;
		}

		int newWidth = getMeasuredWidth(); // 获得已测量的宽度
		int newHeight = getMeasuredHeight(); // 获得已测量的高度
		float viewAspectRatio = (float) newWidth / newHeight;
		// For example, with a ratio of 1.7778 and a measured size of 1000x500, the view ratio is
		// 2.0 and the deformation is 1.7778/2 - 1 = -0.111. That is beyond the 1% tolerance and
		// negative, so the width becomes 500*1.7778 = 888.
		float aspectDeformation = this.aspectRatio / viewAspectRatio - 1;
		if (Math.abs(aspectDeformation) <= 0.01f) { // If the ratio values are
													// very close, don't do
													// anything.
			return;
		}

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (widthMode == MeasureSpec.AT_MOST
				&& heightMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY
				&& heightMode == MeasureSpec.EXACTLY) { // both at-most or both exact
			if (aspectDeformation > 0) { // wider- need to decrease height
				newHeight = (int) (newWidth / aspectRatio);
			} else { // taller - need to decrease width
				newWidth = (int) (newHeight * aspectRatio);
			}
		} else if (widthMode == MeasureSpec.EXACTLY
				|| widthMode == MeasureSpec.AT_MOST
				&& heightMode == MeasureSpec.UNSPECIFIED) { // exact/ambivalent
			newHeight = (int) (newWidth / aspectRatio);
		} else if (heightMode == MeasureSpec.EXACTLY
				|| heightMode == MeasureSpec.AT_MOST
				&& widthMode == MeasureSpec.UNSPECIFIED) { // ambivalent/exact
			newWidth = (int) (newHeight * aspectRatio);
		} else {
			return;
		}
		// The second pass fixes both sides exactly, so the children are laid out in the reshaped
		// box.
		super.onMeasure(
				MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY));
	}
}
