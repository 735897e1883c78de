/*
 * Callback contract for state flags, result bundles and connection status events.
 */
package unnamed;

import android.os.Bundle;

public interface ResultListener {
    void onStateChanged(int state, boolean value);

    void onResult(Bundle result);

    void onEvent(ConnectionStatus ev);
}
