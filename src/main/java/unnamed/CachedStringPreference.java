/*
 * Lazily reads one string preference into memory and writes changes back through the owner's
 * SharedPreferences.
 */
package unnamed;

import android.content.SharedPreferences;

public final class CachedStringPreference {
    public final AppStorage owner;
    public boolean loaded;
    public final String key;
    public String cachedValue;

    public CachedStringPreference(AppStorage owner, String key) {
        this.owner = owner;
        ParcelUtil.checkNotEmpty(key);
        this.key = key;
    }

    public final String getValue() {
        // The loaded flag, not a null check, marks the read, so a missing key is cached as null
        // and not looked up again.
        if(!this.loaded) {
            this.loaded = true;
            this.cachedValue = this.owner.getPreferences().getString(this.key, null);
        }

        return this.cachedValue;
    }

    public final void setValue(String value) {
        // Unless the flag is on, a write is skipped only when a value was already read and equals
        // the new one; setValue itself never sets loaded.
        if(!this.owner.service.config.isEnabled(FeatureFlags.PREF_WRITE_FLAG) && this.loaded && TextUtil.safeEquals(value, this.cachedValue)) {
            return;
        }

        SharedPreferences.Editor editor = this.owner.getPreferences().edit();
        editor.putString(this.key, value);
        editor.apply();
        this.cachedValue = value;
    }
}
