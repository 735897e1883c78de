/*
 * A read-only cursor over a snapshot of SharedPreferences. The constructor calls getAll once and
 * keeps each requested key's value as text. AbstractCursor's position then moves across the rows,
 * one row per key, in the order the keys were given.
 */
package unnamed;

import android.content.SharedPreferences;
import android.database.AbstractCursor;

import java.util.Map;

/**
 * One row per requested preference key, columns "key" and "value" (the value as text, null when
 * the key is not set).
 */
public class MultiRowCursor extends AbstractCursor {
    private static final String[] COLUMNS = {"key", "value"};
    private final String[] keys;
    private final String[] values;

    public MultiRowCursor(String[] keys, SharedPreferences prefs) {
        this.keys = keys;
        this.values = new String[keys.length];
        // Values are read only here, so later preference changes never reach an existing cursor.
        Map<String, ?> all = prefs.getAll();
        for (int i = 0; i < keys.length; i++) {
            Object stored = all.get(keys[i]);
            values[i] = stored == null ? null : String.valueOf(stored);
        }
    }

    @Override
    public int getCount() {
        return keys.length;
    }

    @Override
    public String[] getColumnNames() {
        return COLUMNS;
    }

    @Override
    public String getString(int column) {
        int row = getPosition();
        // Column 0 is the key; any other column index reads the value.
        return column == 0 ? keys[row] : values[row];
    }

    @Override
    public short getShort(int column) {
        // The numeric getters parse the stored text, so a missing or non-numeric value throws
        // instead of giving zero.
        return Short.parseShort(getString(column));
    }

    @Override
    public int getInt(int column) {
        return Integer.parseInt(getString(column));
    }

    @Override
    public long getLong(int column) {
        return Long.parseLong(getString(column));
    }

    @Override
    public float getFloat(int column) {
        return Float.parseFloat(getString(column));
    }

    @Override
    public double getDouble(int column) {
        return Double.parseDouble(getString(column));
    }

    @Override
    public boolean isNull(int column) {
        return getString(column) == null;
    }
}
