package unnamed;

import jp.velberia.security.vpn.receiver.ScreenOnOffReceiver;

/** The ScreenOnOffReceiver's listener: forwards screen on / off to its handler. */
public class ScreenEventHandler implements ScreenOnOffReceiver.ScreenListener {
    public interface Handler {
        void onScreenOn();

        void onScreenOff();
    }

    public final Handler handler;

    public ScreenEventHandler(Handler handler) {
        this.handler = handler;
    }
}
