/*
 * Smooth scroller for a RecyclerView that, once the target view is found, scrolls it by the
 * distance the host SnapHelper reports for snapping it.
 */
package unnamed;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.SnapHelper;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ViewCenteringScroller extends LinearSmoothScroller
{
    public final SnapHelper host;
    
    public ViewCenteringScroller(final SnapHelper host, final Context context) {
        super(context);
        this.host = host;
    }
    
    @Override
    public float calculateSpeedPerPixel(final DisplayMetrics displayMetrics) {
        // Gives 100 ms per inch of travel expressed per pixel, e.g. about 0.238 ms per pixel at
        // 420 dpi.
        return 100.0f / displayMetrics.densityDpi;
    }
    
    @Override
    public void onTargetFound(final View view, final RecyclerView.State state, final RecyclerView.SmoothScroller.Action action) {
        final SnapHelper host = this.host;
        final RecyclerView.LayoutManager layoutManager = this.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        final int[] distances = host.calculateDistanceToFinalSnap(layoutManager, view);
        final int dx = distances[0];
        final int dy = distances[1];
        // The time is based on the larger of the two axis distances, and dividing by 0.3356
        // stretches it: 30 ms becomes ceil(89.39), which is 90 ms.
        final double time = this.calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
        final double scale = 0.3356;
        Double.isNaN(time);
        Double.isNaN(time);
        final int duration = (int)Math.ceil(time / scale);
        // A zero duration, as when both distances are 0, skips the update, so no scroll step is
        // issued.
        if (duration > 0) {
            action.update(dx, dy, duration, this.mDecelerateInterpolator);
        }
    }
}
