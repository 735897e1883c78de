/*
 * Exposes five shared app services: tracker, context, session, repository and dispatcher.
 */
package unnamed;

import android.content.Context;

public interface AppComponents {
    Tracker getTracker();
    Context getContext();
    Session getSession();
    Repository getRepository();
    Dispatcher getDispatcher();
}
