package com.us.imp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The ad SDK's picture view in banner layouts. */
public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
