/*
 * Holds its CallbackTarget only weakly and, when executed, passes it to the static
 * CallbackTarget.onCallback. This task does not keep the target alive.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakCallbackTask extends CallbackBase {
    public WeakReference<CallbackTarget> callbackRef;

    public WeakCallbackTask(CallbackTarget callback)
    {
        this.callbackRef = new WeakReference<>(callback);
    }

    @Override
    public final void onExecute()
    {
        CallbackTarget callback = callbackRef.get();
        // If the target has already been garbage-collected, execution does nothing.
        if (callback == null)
        {
            return;
        }
        CallbackTarget.onCallback(callback);
    }
}
