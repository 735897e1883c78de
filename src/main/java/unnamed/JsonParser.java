package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * fastjson's JSON under the name the app uses: parses the form API's replies, objects coming back
 * as JsonResponse.
 */
public abstract class JsonParser extends JSON {
    public static String defaultTypeKey = JSON.DEFAULT_TYPE_KEY;
    public static int defaultFeatures = JSON.DEFAULT_PARSER_FEATURE;

    /** Parses a reply whose top level is an object. */
    public static JsonResponse parse(String text) {
        return parseObject(text);
    }

    public static JsonResponse parseObject(String text) {
        JSONObject object = JSON.parseObject(text);
        return object == null ? null : wrap(object);
    }

    /** The JSON form of a value; a map or bean becomes a JsonResponse. */
    public static Object toJson(Object value) {
        Object json = JSON.toJSON(value);
        return json instanceof JSONObject ? wrap((JSONObject) json) : json;
    }

    private static JsonResponse wrap(JSONObject object) {
        if (object instanceof JsonResponse) {
            return (JsonResponse) object;
        }
        JsonResponse response = new JsonResponse(object.getInnerMap());
        // nested objects too, so that callers may cast them
        for (java.util.Map.Entry<String, Object> entry : response.map.entrySet()) {
            if (entry.getValue() instanceof JSONObject) {
                entry.setValue(wrap((JSONObject) entry.getValue()));
            }
        }
        return response;
    }
}
