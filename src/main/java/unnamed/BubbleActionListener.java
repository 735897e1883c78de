package unnamed;

import android.view.View;

/** A bubble is dragged: the background highlights the drop target (downBtn). */
public interface BubbleActionListener {
    void onBubbleDragged(View bubble, View downBtn);
}
