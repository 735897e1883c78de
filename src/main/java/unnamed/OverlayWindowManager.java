/*
 * Tracks every view it has added to the window manager, so that clear() can remove them all and
 * reset their overlayVisible flags in one pass. Views come in through addOverlayView or, for the
 * full-screen background, through setBackgroundView; both go through add(), which forces the
 * overlay window type and the not-focusable flag. The paused flag is only stored and read back
 * here.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds the easy-connect overlay views as floating windows and removes them all on clear().
 * While paused (a fade runs) the owner leaves it alone.
 */
public class OverlayWindowManager {
    public final Context context;
    public final OverlayCallback callback;
    public final WindowManager windowManager;
    public final List<View> views = new ArrayList<>();
    public View backgroundView;
    public int[] backgroundTargets;
    private boolean paused;

    public OverlayWindowManager(Context context, OverlayCallback callback) {
        this.context = context;
        this.callback = callback;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /** The full-screen background, with the ids of its drop targets. */
    public void setBackgroundView(View view, int[] targetIds) {
        this.backgroundView = view;
        this.backgroundTargets = targetIds;
        // Fresh params keep the default gravity and size. The background gets its window at once
        // but is hidden, so showing it later needs only a visibility change.
        add(view, new WindowManager.LayoutParams(), 0, 0, 0, false);
        view.setVisibility(View.GONE);
    }

    public void addOverlayView(View view, int x, int y, int gravity, boolean fullWidth, boolean touchable) {
        WindowManager.LayoutParams params = view instanceof OverlayView
                ? ((OverlayView) view).getViewParams() : new WindowManager.LayoutParams();
        if (fullWidth) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        if (!touchable) {
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        }
        add(view, params, x, y, gravity, true);
        // add() appends to views only when addView did not throw, so this check sets
        // overlayVisible only for views that actually got a window.
        if (view instanceof OverlayView && views.contains(view)) {
            ((OverlayView) view).overlayVisible = true;
        }
    }

    private void add(View view, WindowManager.LayoutParams params, int x, int y, int gravity, boolean setGravity) {
        params.x = x;
        params.y = y;
        if (setGravity) {
            params.gravity = gravity;
        }
        // This replaces any type already on the params, including the one OverlayView preset.
        params.type = android.os.Build.VERSION.SDK_INT >= 26
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // A failed addView is only logged. The view then stays out of views, so clear() will not
        // try to remove it.
        try {
            windowManager.addView(view, params);
            views.add(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isPaused() {
        return paused;
    }

    public void clear() {
        for (View v : views) {
            try {
                windowManager.removeView(v);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (v instanceof OverlayView) {
                ((OverlayView) v).overlayVisible = false;
            }
        }
        views.clear();
        backgroundView = null;
    }
}
