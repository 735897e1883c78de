/*
 * A FrameLayout whose touch events drive two hooks for subclasses: onPress when a finger goes
 * down, and onRelease when it lifts or the gesture is cancelled.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A pressable view: touches report onPress and onRelease.
 */
public class BaseActionView extends FrameLayout {

    public BaseActionView(Context context) {
        super(context);
    }

    public BaseActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onPress(View view) {
    }

    public void onRelease(View view) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onPress(this);
                break;
            case MotionEvent.ACTION_UP:
            // Cancel counts as a release, so the pressed state also ends when a parent takes over
            // the gesture.
            case MotionEvent.ACTION_CANCEL:
                onRelease(this);
                break;
            default:
                break;
        }
        // Claiming the event when the view is clickable keeps the rest of the gesture coming. A
        // non-clickable view that super does not handle gets only the down event, so onRelease is
        // not called for it.
        return super.onTouchEvent(event) || isClickable();
    }
}
