/*
 * Property delegate that writes a value into VpnPrefs under a fixed key. The setter is chosen by
 * the value's runtime type.
 */
package unnamed;

import kotlin.reflect.KProperty;

public final class PreferenceDelegate<T> {
    public final String key;
    public final T defaultValue;

    public PreferenceDelegate(String key, T defaultValue) {
        super();
        // A null key is rejected at construction through NullChecks.
        if(key == null) {
            NullChecks.throwParameterIsNull("key");
            throw null;
        }

        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final void setValue(KProperty property, Object value) {
        if(property == null) {
            NullChecks.throwParameterIsNull("property");
            throw null;
        }

        // Only String, Integer, Long, Boolean and Float values are written; any other type, null
        // included, writes nothing. An Integer 5 goes to putInt and a Long 5L to putLong.
        if((value instanceof String)) {
            VpnPrefs.getInstance().putString(this.key, ((String)value));
        }
        else if((value instanceof Integer)) {
            VpnPrefs.getInstance().putInt(this.key, ((Number)value).intValue());
        }
        else if((value instanceof Long)) {
            VpnPrefs.getInstance().putLong(this.key, ((Number)value).longValue());
        }
        else if((value instanceof Boolean)) {
            VpnPrefs.getInstance().putBoolean(this.key, ((Boolean)value).booleanValue());
        }
        else if((value instanceof Float)) {
            VpnPrefs.getInstance().putFloat(this.key, ((Number)value).floatValue());
        }
    }
}
