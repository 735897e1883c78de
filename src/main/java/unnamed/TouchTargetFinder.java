/*
 * Hit-tests a dragged overlay against the action views of an animated button. findTouchedView maps
 * each action id to a view through a SparseArray cache, adds up layout offsets through the parent
 * chain, and returns the first shown, enabled view whose enlarged bounds fully contain the
 * overlay's rectangle.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.List;

public final class TouchTargetFinder {
    public SparseArray<View> viewCache = new SparseArray<>();
    public OverlayCallback host;
    public View lastHit = null;
    public View lastView = null;
    public AnimatedButton currentTarget;

    // Returns the first action view whose bounds, widened by half its size on each side, contain the overlay.
    public final View findTouchedView(AnimatedButton button, OverlayView overlayView) {
        View view = null;
        // A hidden or disabled button skips all lookups and yields null.
        if (button.isShown() && button.isEnabled()) {
            int x = overlayView.getViewParams().x;
            int y = overlayView.getViewParams().y;
            // The overlay rectangle starts at its layout params x/y and spans its measured size.
            int right = overlayView.getMeasuredWidth() + x;
            int bottom = overlayView.getMeasuredHeight() + y;
            List<Integer> actionIdList = button.getActionIdList();
            if (actionIdList != null && actionIdList.size() > 0) {
                Iterator<Integer> it = actionIdList.iterator();
                while (it.hasNext()) {
                    int intValue = it.next();
                    View child = this.viewCache.get(intValue);
                    // Cache miss: a found view is cached, but a null result is not cached, so it
                    // is looked up again next call. A lookup exception counts as not found.
                    if (child == null) {
                        try {
                            child = button.findViewById(intValue);
                            if (child != null) {
                                this.viewCache.put(intValue, child);
                            }
                        } catch (Exception e) {
                        }
                    }
                    if (child != null && child.isShown() && child.isEnabled()) {
                        int top = child.getTop();
                        int left = child.getLeft();
                        View parent = child;
                        // Adds the top/left of each ViewGroup ancestor until the parent is not a
                        // ViewGroup. These are layout positions only, so scrolling and translation
                        // are not counted.
                        while (parent.getParent() instanceof ViewGroup) {
                            parent = (ViewGroup) parent.getParent();
                            top += parent.getTop();
                            left += parent.getLeft();
                        }
                        int[] iArr = new int[]{left, top};
                        int measuredWidth = child.getMeasuredWidth();
                        int measuredHeight = child.getMeasuredHeight();
                        // Containment, not overlap: the overlay must fit inside bounds grown by
                        // half the child's size on every side. Example: left 100 and width 40
                        // allow x ≥ 80 and right ≤ 160, so a 60-wide overlay at x 90 (right 150)
                        // passes.
                        if (x >= iArr[0] - (measuredWidth / 2) && right <= iArr[0] + measuredWidth + (measuredWidth / 2) && y >= iArr[1] - (measuredHeight / 2) && bottom <= iArr[1] + measuredHeight + (measuredHeight / 2)) {
                            return child;
                        }
                    }
                }
            }
        }
        // Reached only when no action view matched, returning null.
        return view;
    }

    public TouchTargetFinder(OverlayCallback host, Object marker) {
        this.host = host;
    }
}
