package unnamed;

import android.view.ViewTreeObserver;

/**
 * First layout of a SpeedTestPage's content: the gauge gets the content's shorter side as its
 * width and the page is marked ready (message 1).
 */
public class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final SpeedTestPage page;

    public LayoutListener(SpeedTestPage page) {
        this.page = page;
    }

    @Override
    public void onGlobalLayout() {
        int width = page.contentLayout.getWidth();
        int height = page.contentLayout.getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        page.contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        page.layoutWidth = Math.min(page.layoutWidth, Math.min(width, height));
        page.handler.sendEmptyMessage(1);
    }
}
