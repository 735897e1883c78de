/*
 * Writer that adds the two stored strings to a JSON object's "pii" child under the keys "doritos"
 * and "doritos_v2".
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class DoritosInfoWriter implements JsonDataWriter {
    public String doritos;
    public String doritosV2;

    public DoritosInfoWriter(String str, String str2) {
        this.doritos = str;
        this.doritosV2 = str2;
    }

    @Override
    public final void write(Object obj) {
        // The argument must be a JSONObject, otherwise the cast throws ClassCastException.
        JSONObject jSONObject = (JSONObject) obj;
        try {
            JSONObject pii = JsonUtils.getChildObject(jSONObject, "pii");
            pii.put("doritos", this.doritos);
            pii.put("doritos_v2", this.doritosV2);
        } catch (JSONException e) {
            Logger.logWarning("Failed putting doritos string.");
        }
    }
}
