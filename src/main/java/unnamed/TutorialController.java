package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import jp.velberia.security.vpn.FreeVPNApplication;

/**
 * The usage-access guide shown over the system settings (FreeVPNService command 39): which guide
 * (type 1 easy connect, 2 Wi-Fi, 3 other), which step (1 find the app, 2 switch it on) and which
 * title; showRunnable shows it.
 */
public class TutorialController {
    public int tutorialType;
    public int titleType;
    public int tutorialStep = 2;
    public Handler handler;
    public String text;
    public final Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            if (text != null) {
                ToastCompat.makeText(FreeVPNApplication.instance, text, Toast.LENGTH_LONG).show();
            }
        }
    };

    public TutorialController(int tutorialType, int titleType) {
        this.tutorialType = tutorialType;
        this.titleType = titleType;
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }

    /** Picks the guide's text for the step and makes the handler that shows it. */
    public void prepare() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        text = FreeVPNApplication.instance.getString(tutorialStep == 1 ? R.string.usage_access_guide_find : R.string.usage_access_guide_enable,
                FreeVPNApplication.instance.getString(R.string.app_name));
    }
}
