/*
 * Writes a stored list of experiment IDs into the JSON object passed to enrich, under the key eid.
 */
package unnamed;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExperimentIdsWriter implements JsonEnricher {
    public List<String> experimentIds;

    public ExperimentIdsWriter(List<String> experimentIds2) {
        this.experimentIds = experimentIds2;
    }

    @Override
    public final void enrich(Object obj) {
        // The argument must be a JSONObject, or this cast throws ClassCastException.
        JSONObject jSONObject = (JSONObject) obj;
        try {
            // Joined with commas: IDs 11 and 22 become "11,22"; put replaces any existing eid
            // value.
            jSONObject.put("eid", TextUtils.join(",", this.experimentIds));
        } catch (JSONException e) {
            Logger.info("Failed putting experiment ids.");
        }
    }
}
