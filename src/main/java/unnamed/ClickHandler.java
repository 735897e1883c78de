/*
 * Forwards every click to the static ClickTarget.handleClick with the stored owner; the clicked
 * View is ignored.
 */
package unnamed;

import android.view.View;

public class ClickHandler implements View.OnClickListener {
    public final ClickTarget owner;

    public ClickHandler(ClickTarget owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ClickTarget.handleClick(owner);
    }
}
