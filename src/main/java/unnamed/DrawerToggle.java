package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The home screen's drawer toggle (AppCompat's ActionBarDrawerToggle on the toolbar), with the
 * state MainActivity reads and sets when it syncs the indicator itself: the arrow drawable, its
 * position, the open/close descriptions and the toolbar delegate.
 */
public class DrawerToggle extends ActionBarDrawerToggle {
    public final DrawerArrowDrawable arrowDrawable;
    public final ToolbarDelegate delegate;
    public final int openDescRes;
    public final int closeDescRes;
    public boolean drawerIndicatorEnabled = true;
    public boolean warnedNoNavigationIcon;

    /** Sets the navigation icon and its description on the toolbar. */
    public static class ToolbarDelegate {
        public final Toolbar toolbar;

        public ToolbarDelegate(Toolbar toolbar) {
            this.toolbar = toolbar;
        }

        public boolean isNavigationVisible() {
            return true;
        }

        public void setNavigationIcon(Drawable icon, int contentDescRes) {
            toolbar.setNavigationIcon(icon);
            if (contentDescRes == 0) {
                toolbar.setNavigationContentDescription(null);
            } else {
                toolbar.setNavigationContentDescription(contentDescRes);
            }
        }
    }

    public DrawerToggle(Activity activity, DrawerLayout drawer, Toolbar toolbar, int openDescRes, int closeDescRes) {
        super(activity, drawer, toolbar, openDescRes, closeDescRes);
        this.openDescRes = openDescRes;
        this.closeDescRes = closeDescRes;
        this.delegate = new ToolbarDelegate(toolbar);
        this.arrowDrawable = getDrawerArrowDrawable();
    }

    /** 0 shows the menu icon, 1 the arrow; the arrow points back once fully open. */
    public void setPosition(float position) {
        if (position == 1f) {
            arrowDrawable.setVerticalMirror(true);
        } else if (position == 0f) {
            arrowDrawable.setVerticalMirror(false);
        }
        arrowDrawable.setProgress(position);
    }

    @Override
    public void setDrawerIndicatorEnabled(boolean enable) {
        super.setDrawerIndicatorEnabled(enable);
        drawerIndicatorEnabled = enable;
    }
}
