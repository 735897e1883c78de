/*
 * Keeps a start time in shared preferences under keys derived from one base key, for example
 * "sync" giving "sync:start", "sync:count" and "sync:value". saveStart requires the owner to be
 * open, stores the clock's current time and clears the other two keys in one edit. getStartTime
 * reads it back, returning 0 if none was saved.
 */
package unnamed;

import android.content.SharedPreferences;

public final class PreferenceTimestamp {
    public final AppStorage owner;
    public final String key;
    public final String key1;
    public final String key2;
    public final long interval;

    public PreferenceTimestamp(AppStorage owner, String key, long interval, ElapsedCallback callback) {
        this.owner = owner;

        PlayerUtil.checkNotNull(key);
        // The interval must be positive; a missing key or a zero interval is rejected.
        PlayerUtil.checkArgument(interval > 0);

        this.key = key + ":start";
        this.key1 = key + ":count";
        this.key2 = key + ":value";

        this.interval = interval;
    }

    public final void saveStart() {
        owner.ensureOpen();

        long now = ((Clock) owner.context.clock).now();
        SharedPreferences.Editor editor = owner.getPreferences().edit();
        editor.remove(key1);
        editor.remove(key2);
        editor.putLong(key, now);
        editor.apply();
    }

    public final long getStartTime() {
        return owner.getPreferences().getLong(key, 0L);
    }
}
