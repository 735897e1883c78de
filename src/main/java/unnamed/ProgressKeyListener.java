/*
 * Handles the back key on the progress dialog: on key-up it hides the dialog through DialogHelper
 * and consumes the event. Key-down and all other keys return false and keep their default
 * handling.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back on the progress dialog hides it (the work keeps running).
 */
public class ProgressKeyListener implements DialogInterface.OnKeyListener {
    public final DialogHelper helper;

    public ProgressKeyListener(DialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            helper.hideProgress();
            return true;
        }
        return false;
    }
}
