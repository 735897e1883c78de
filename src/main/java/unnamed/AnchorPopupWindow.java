/*
 * Extends the platform popup window so that an overlap-anchor flag and a popup background are read
 * from styled XML attributes. On API 21 and later the flag is handed to PopupWindowCompat. Below
 * that it is kept in overlapAnchor, and each drop-down show or anchored update moves the vertical
 * offset up by the anchor's height, so the popup covers the anchor instead of opening below it.
 */
package unnamed;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.widget.PopupWindowCompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

public class AnchorPopupWindow extends PopupWindow {

    /**
     * Computed once when the class loads; true only for API levels below 21, where the manual
     * offset shift is used.
     */
    public static final boolean preLollipop = (Build.VERSION.SDK_INT < 21);

    /**
     * Only ever set while preLollipop is true, so on newer releases it stays false and the
     * overrides pass offsets through unchanged.
     */
    public boolean overlapAnchor;

    public AnchorPopupWindow(Context context, AttributeSet attrs, int defStyleAttr,
                             int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.PopupWindow, defStyleAttr, defStyleRes);

        if (a.hasValue(R.styleable.PopupWindow_overlapAnchor)) {
            final boolean overlapAnchor = a.getBoolean(
                    R.styleable.PopupWindow_overlapAnchor, false);
            if (preLollipop) {
                this.overlapAnchor = overlapAnchor;
            } else {
                PopupWindowCompat.setOverlapAnchor(this, overlapAnchor);
            }
        }

        final Drawable bg;
        final int bgResId = R.styleable.PopupWindow_android_popupBackground;
        if (a.hasValue(bgResId)) {
            // A resource id lets AppCompatResources load the drawable; an id of 0 means the value
            // is not a resource reference, so the raw drawable is read instead.
            int resId = a.getResourceId(bgResId, 0);
            if (resId != 0) {
                bg = AppCompatResources.getDrawable(context, resId);
            } else {
                bg = a.getDrawable(bgResId);
            }
        } else {
            bg = a.getDrawable(bgResId);
        }
        setBackgroundDrawable(bg);
        // The styled array is recycled only after both attributes have been read, since it must
        // not be used afterwards.
        a.recycle();
    }

    @Override
    public void showAsDropDown(View anchor, int xOff, int yOff) {
        if (preLollipop && overlapAnchor) {
            // Example: with an anchor 48 px tall, yOff 10 becomes -38, so the popup starts 10 px
            // below the anchor's top instead of 10 px below its bottom.
            yOff -= anchor.getHeight();
        }
        super.showAsDropDown(anchor, xOff, yOff);
    }

    @Override
    public void showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
        if (preLollipop && overlapAnchor) {
            yOff -= anchor.getHeight();
        }
        super.showAsDropDown(anchor, xOff, yOff, gravity);
    }

    @Override
    public void update(View anchor, int xOff, int yOff, int width, int height) {
        if (preLollipop && overlapAnchor) {
            yOff -= anchor.getHeight();
        }
        super.update(anchor, xOff, yOff, width, height);
    }
}
