package unnamed;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * A JSON object of the form API (fastjson's JSONObject) under the names its users call: the
 * key/value map as the fields map and values, getInt, toJsonString.
 */
public class JsonResponse extends JSONObject {
    public final Map<String, Object> map;
    public final Map<String, Object> values;

    public JsonResponse() {
        this(new java.util.HashMap<String, Object>());
    }

    public JsonResponse(Map<String, Object> map) {
        super(map);
        this.map = getInnerMap();
        this.values = this.map;
    }

    /** The int value of key, 0 when absent. */
    public int getInt(String key) {
        return getIntValue(key);
    }

    public String toJsonString() {
        return toJSONString();
    }
}
