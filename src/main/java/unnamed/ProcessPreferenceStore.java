/*
 * Opens the named private preferences file on each call instead of caching it. When no context was
 * given, both the preferences and the editor come back null, so callers must check for null.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SharedPreferences file behind the ad SDK's MultiProcessPreferences provider.
 */
public class ProcessPreferenceStore {
    public final Context context;
    public final String name;

    public ProcessPreferenceStore(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    public SharedPreferences getPreferences() {
        return context == null ? null : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public SharedPreferences.Editor getEditor() {
        SharedPreferences prefs = getPreferences();
        // Each call returns a new editor, and its changes take effect only after apply() or
        // commit().
        return prefs == null ? null : prefs.edit();
    }
}
