/*
 * Long preference bound to one non-empty key in the app's SharedPreferences; it is read lazily
 * once and then served from a cache, while writes go to storage via apply and update the cache at
 * once.
 */
package unnamed;

import android.content.SharedPreferences;

public final class PrefLong {

    public final AppStorage store;
    public final String key;
    public final long defaultValue;
    public      long cachedValue;
    public boolean loaded = false;

    public PrefLong(AppStorage appStorage, String key, long defaultValue) {
        store = appStorage;
        ArgumentChecks.checkNotEmpty(key);
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public final void setValue(long newValue) {
        SharedPreferences sp = store.getPreferences();
        sp.edit()
                .putLong(key, newValue)
                .apply();
        cachedValue = newValue;
    }

    public final long getValue() {
        // Only the first read touches storage; after that cachedValue is returned even if the key
        // is changed elsewhere.
        if (!loaded) {
            loaded = true;
            SharedPreferences sp = store.getPreferences();
            cachedValue = sp.getLong(key, defaultValue);
        }
        return cachedValue;
    }
}
