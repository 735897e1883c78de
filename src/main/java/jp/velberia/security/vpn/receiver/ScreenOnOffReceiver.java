/*
 * Forwards screen-on and screen-off broadcasts, on the handler inherited from CmsBaseReceiver, to
 * the handler of screenListener cast to ScreenEventHandler. Nothing is forwarded while
 * screenListener is null, and USER_PRESENT is matched but not forwarded.
 */
package jp.velberia.security.vpn.receiver;

import android.content.Context;
import android.content.Intent;

import unnamed.ScreenEventHandler;

public class ScreenOnOffReceiver extends CmsBaseReceiver {
    /**
     * When set, this must be a ScreenEventHandler, or the cast in handleIntent throws
     * ClassCastException on the background handler.
     */
    public ScreenListener screenListener = null;

    @Override
    public void handleIntent(Context context, Intent intent) {
        try {
            intent.getStringArrayExtra("SecurityCheck");
        } catch (Exception localException) {
        }
        String action = intent.getAction();
        if ("android.intent.action.SCREEN_ON".equals(action)) {
            if (screenListener != null) {
                ((ScreenEventHandler) screenListener).handler.onScreenOn();
            }
        } else if ("android.intent.action.SCREEN_OFF".equals(action)) {
            if (screenListener != null) {
                ((ScreenEventHandler) screenListener).handler.onScreenOff();
            }
        } else if ("android.intent.action.USER_PRESENT".equals(action)) {
        }
    }

    public interface ScreenListener {
    }
}
