package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

/**
 * A page of the home screen's pager (ConnectView, WifiScanPanel). MainPagerAdapter passes the
 * screen's lifecycle, intents, results and page visibility on to it.
 */
public abstract class BaseScanView extends FrameLayout {
    /** The screen's dialog helper; MainPagerAdapter sets the shared one. */
    public DialogHelper dialogHelper;

    public BaseScanView(Context context) {
        super(context);
        if (context instanceof Activity) {
            dialogHelper = new DialogHelper((Activity) context);
        }
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDetach() {
    }

    public void onDestroy() {
    }

    public void onPageShown() {
    }

    public void onPageHidden() {
    }

    /** A new intent for the screen; pages act on it in handleIntent. */
    public void onNewIntent(Intent intent) {
        handleIntent(intent);
    }

    public void handleIntent(Intent intent) {
    }

    /**
     * A result for the screen; true when the page handled it. (View has a hidden
     * onActivityResult(int, int, Intent) returning void, so pages can't use that name.)
     */
    public boolean onPageActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
