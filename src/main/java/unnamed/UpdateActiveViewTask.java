/*
 * Runnable that, when run, sends its JSON payload to the web view bridge under the
 * AFMA_updateActiveView name.
 */
package unnamed;

import org.json.JSONObject;

public final class UpdateActiveViewTask implements Runnable {
    public final WebViewBridge target;
    public final JSONObject payload;

    public UpdateActiveViewTask(WebViewBridge target, JSONObject payload) {
        super();
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        target.dispatch("AFMA_updateActiveView", this.payload);
    }
}
