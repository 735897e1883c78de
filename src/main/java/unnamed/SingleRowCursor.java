/*
 * Wraps a single SharedPreferences entry as a read-only one-row Cursor. The value is read once in
 * the constructor from a snapshot of all preferences and turned into text, so later preference
 * changes do not show; every typed getter parses that text whatever column index it is given.
 */
package unnamed;

import android.content.SharedPreferences;
import android.database.AbstractCursor;

import java.util.Map;

/**
 * One row with one column, named by the preference key, holding its value as text (null when
 * the key is not set).
 */
public class SingleRowCursor extends AbstractCursor {
    private final String key;
    private final String value;

    public SingleRowCursor(String key, SharedPreferences prefs) {
        this.key = key;
        Map<String, ?> all = prefs.getAll();
        Object stored = all.get(key);
        // String.valueOf also makes booleans and string sets readable as text; for example true
        // becomes "true", and getInt on that would throw.
        this.value = stored == null ? null : String.valueOf(stored);
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public String[] getColumnNames() {
        return new String[]{key};
    }

    @Override
    public String getString(int column) {
        return value;
    }

    @Override
    public short getShort(int column) {
        // Each numeric getter throws on a null or non-numeric value (a stored 1.5 also fails
        // getInt), so check isNull first.
        return Short.parseShort(value);
    }

    @Override
    public int getInt(int column) {
        return Integer.parseInt(value);
    }

    @Override
    public long getLong(int column) {
        return Long.parseLong(value);
    }

    @Override
    public float getFloat(int column) {
        return Float.parseFloat(value);
    }

    @Override
    public double getDouble(int column) {
        return Double.parseDouble(value);
    }

    @Override
    public boolean isNull(int column) {
        return value == null;
    }
}
