/*
 * Passes a consent change on to the held ConsentState by reading one flag from the change map.
 */
package unnamed;

import java.util.Map;

public final class ConsentOptOutListener implements ConsentChangeListener {
    public ConsentState listener;

    public ConsentOptOutListener(ConsentState listener2) {
        this.listener = listener2;
    }

    @Override
    public final void onConsentChanged(Map<String, String> map) {
        // Boolean.parseBoolean gives false for a missing key (null) and for any value other than
        // "true" in any letter case.
        this.listener.setContentUrlOptedOut(Boolean.parseBoolean(map.get("content_url_opted_out")));
    }
}
