/*
 * Forwards touches that start inside a hit rectangle to a delegate view. A down event inside the
 * rectangle starts tracking, move and up events of a tracked gesture are forwarded, and a cancel
 * event ends tracking. While the pointer stays within the rectangle grown by the touch slop,
 * events land at the view's centre. Once it leaves, they land far off the view's top-left corner,
 * so the view sees the finger leave.
 */
package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;

public class TouchExpandDelegate extends TouchDelegate {
    public View delegateView;
    public Rect hitRect;
    public boolean delegateTouch;
    public Rect expandedRect;
    public int touchSlop;

    public TouchExpandDelegate(Rect rect, View delegateView) {
        super(rect, delegateView);
        hitRect = rect;
        touchSlop = ViewConfiguration.get(delegateView.getContext()).getScaledTouchSlop();
        expandedRect = new Rect(rect);
        // Negative insets grow the rectangle by touchSlop on each side, so a slop of 8 turns
        // (10,10,50,50) into (2,2,58,58).
        expandedRect.inset(-touchSlop, -touchSlop);
        this.delegateView = delegateView;
    }


    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        boolean handled = false;
        boolean deliver = false;
        // Stays true unless a tracked gesture leaves the slop-expanded area
        boolean insideSlop = true;
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (hitRect.contains(x, y)) {
                    deliver = true;
                    delegateTouch = true;
                } else {
                    delegateTouch = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel event is still forwarded when a gesture was being tracked, so the view
                // can reset its pressed state.
                deliver = delegateTouch;
                delegateTouch = false;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                deliver = delegateTouch;
                if (delegateTouch) {
                    insideSlop = expandedRect.contains(x, y);
                }
                break;
        }
        if (deliver) {
            View passView = delegateView;
            if (insideSlop) {
                motionEvent.setLocation((float) (passView.getWidth() / 2),
                        (float) (passView.getHeight() / 2));
            } else {
                // Places the event at minus twice the slop on both axes, for example (-16,-16) for
                // a slop of 8, outside the delegate view's bounds.
                motionEvent.setLocation((float) (-(touchSlop * 2)), (float) (-(touchSlop * 2)));
            }
            handled = passView.dispatchTouchEvent(motionEvent);
        }
        return handled;
    }

}
