/*
 * Contract for results that expose a Google Play services Status describing how a call ended.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public interface StatusResult {
   Status getStatus();
}
