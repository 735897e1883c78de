package unnamed;

import android.content.DialogInterface;

/**
 * Keeps the item chosen in a single-choice dialog until it is confirmed.
 */
public class ModeChoiceListener implements DialogInterface.OnClickListener {
    public final DialogHelper helper;
    public final int[] selected;

    public ModeChoiceListener(DialogHelper helper, int[] selected) {
        this.helper = helper;
        this.selected = selected;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        selected[0] = which;
    }
}
