/*
 * Closes the held activity on any click of the view it is set on; which view was clicked is
 * ignored.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/** The close button of MarketAppWebActivity. */
public class CloseClickListener implements View.OnClickListener {
    public final Activity activity;

    public CloseClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
