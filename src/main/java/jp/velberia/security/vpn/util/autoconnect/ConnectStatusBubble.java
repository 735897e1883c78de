/*
 * An overlay that shows a string resource in its first direct TextView child. showStatus also
 * makes the overlay visible, while switchStatus only changes the text.
 */
package jp.velberia.security.vpn.util.autoconnect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import unnamed.OverlayView;

/** The floating status line next to the bubble: shows a status text, or switches to another. */
public class ConnectStatusBubble extends OverlayView {
    /**
     * Recorded even when there is no TextView child, so it always holds the last requested text.
     */
    public int statusRes;

    public ConnectStatusBubble(Context context) {
        super(context);
    }

    public ConnectStatusBubble(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showStatus(int textRes) {
        setVisibility(View.VISIBLE);
        setText(textRes);
    }

    public void switchStatus(int textRes) {
        setText(textRes);
    }

    private void setText(int textRes) {
        statusRes = textRes;
        TextView text = findText();
        if (text != null) {
            text.setText(textRes);
        }
    }

    private TextView findText() {
        // Takes the first direct child that is a TextView, and subclasses of TextView count too.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextView) {
                return (TextView) getChildAt(i);
            }
        }
        return null;
    }
}
