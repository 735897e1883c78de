/*
 * The OK-button handler of a single-choice dialog. It reads the index that a ModeChoiceListener
 * stored in their shared one-element array and passes it to the callback.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * OK of the connection-notification dialog: hands the chosen item to the callback.
 */
public class ModeConfirmListener implements DialogInterface.OnClickListener {
    public final DialogHelper helper;
    public final DialogHelper.ConnectionNotiListener callback;
    public final String[] items;
    public final int[] selected;

    public ModeConfirmListener(DialogHelper helper, DialogHelper.ConnectionNotiListener callback, String[] items, int[] selected) {
        this.helper = helper;
        this.callback = callback;
        this.items = items;
        this.selected = selected;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int mode = selected[0];
        // An index outside items sends nothing, so the callback only ever receives a valid
        // position.
        if (mode >= 0 && mode < items.length) {
            callback.onModeSelected(mode);
        }
    }
}
