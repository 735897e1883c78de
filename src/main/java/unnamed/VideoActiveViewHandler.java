/*
 * Tracks video viewability and forwards it as JSON. Each update overwrites one shared SessionState
 * with the active flag, the time and the event. Once ready is set, each update is sent at once;
 * until then only the latest state is kept for a later sendActiveViewJs. The JSON is dispatched on
 * the executor only when a callback exists.
 */
package unnamed;

import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

public final class VideoActiveViewHandler implements ViewabilityListener {
    public final ActiveViewJsonBuilder jsBridge;
    public final Executor executor;

    public WebViewBridge callback;
    public boolean ready = false;
    public boolean frozen = false;
    public final TimeSource clock;
    public SessionState request = new SessionState();

    public VideoActiveViewHandler(Executor javascriptExecutor, ActiveViewJsonBuilder videoGmsgSender, TimeSource clock) {
        this.executor = javascriptExecutor;
        this.jsBridge = videoGmsgSender;
        this.clock = clock;
    }

    @Override
    public final void onUpdate(ViewabilityEvent event) {
        // While frozen, the state reads inactive whatever the event says.
        this.request.active = frozen ? false : event.visible;
        // The clock must be a SystemTimeSource, or the cast throws.
        request.lastTime = ((SystemTimeSource) this.clock).now();
        request.listener = event;

        // Before ready is set, updates only overwrite the stored state, so a later explicit send
        // carries just the newest event.
        if (this.ready) {
            sendActiveViewJs();
        }
    }

    public final void sendActiveViewJs()
    {
        try {
            JSONObject json = this.jsBridge.toJson(this.request);
            // The JSON is still built when callback is null but is then discarded, so nothing is
            // queued.
            if (this.callback != null) {
                this.executor.execute(new ActiveViewJsRunnable(this, json));
            }
        } catch (JSONException e) {
            // A JSON build failure is logged and swallowed, and the update is dropped.
            ArrayUtil.logError("Failed to call video active view js", e);
        }
    }

}
