/*
 * Adapts an ActionComponentBuilder to the ActionPerformer interface. Each perform call builds a
 * fresh component from the result data and request info, registers a canceller for it with the
 * caller's target, and returns that component's result.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public final class ActionFactory implements ActionPerformer<ActionResult> {
    public final ActionComponentBuilder actionFactory;

    /**
     * The context argument is not stored; only the builder is kept.
     */
    public ActionFactory(Context context
                         , ActionComponentBuilder actionFactory) {
        this.actionFactory = actionFactory;
    }

    public final Object perform(ResultData resultData, RequestInfo requestInfo, View view, CancellationTarget outCancel) {
        EmptyResultHandler emptyHandler = new EmptyResultHandler(ResultHandlers.EMPTY);
        ActionRequest actionRequest = new ActionRequest(resultData, requestInfo, null);
        ActionComponent actionFuture = this.actionFactory.build(actionRequest, emptyHandler);
        // Registered before the result is read, so the caller's target already holds this
        // component's canceller when getResult runs.
        outCancel.register(new ComponentCanceller(actionFuture));
        return actionFuture.getResult();
    }

}
