package unnamed;

import android.os.Looper;
import android.os.Message;
import android.util.Log;

public final class StateHandler extends LooperHandler {
    public final ClientStateManager manager;

    public StateHandler(ClientStateManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    /**
     * Id 1 runs a StateTask against the manager on this looper. Id 2 rethrows the RuntimeException
     * carried in obj on this thread. Other ids are only logged.
     */
    @Override
    public final void handleMessage(Message message) {
        int i = message.what;
        if (i == 1) {
            ((StateTask) message.obj).run(manager);
        } else if (i == 2) {
            throw ((RuntimeException) message.obj);
        } else {
            StringBuilder sb = new StringBuilder(31);
            sb.append("Unknown message id: ");
            sb.append(i);
            Log.w("GACStateManager", sb.toString());
        }
    }
}
