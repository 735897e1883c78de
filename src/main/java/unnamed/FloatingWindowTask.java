/*
 * A Runnable that passes its stored window to the static FloatingWindowBase.refreshWindow, so a
 * window refresh can be queued like any other task.
 */
package unnamed;

import jp.velberia.security.vpn.ui.FloatingWindowBase;

public class FloatingWindowTask implements Runnable {
    public final FloatingWindowBase window;

    public FloatingWindowTask(FloatingWindowBase window) {
        this.window = window;
    }

    @Override
    public void run() {
        FloatingWindowBase.refreshWindow(window);
    }
}
