/*
 * Gives process-wide string access to a named preferences file and first moves data over from the
 * default shared preferences. If the named file is not yet marked migrated, the singleton starts
 * on the default preferences and posts a migration task to a background handler thread. When that
 * task finds the migrated flag, it switches to the named file and replays any writes queued during
 * migration. Migration copies the default file and compares keys; if the keys differ it rewrites
 * the named file entry by entry, and either way it sets the flag.
 */
package unnamed;

import android.content.SharedPreferences;
import android.database.AbstractCursor;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.velberia.security.vpn.FreeVPNApplication;

public class VpnPrefsManager {
    public SharedPreferences prefs;
    /**
     * Set while migrateDefaultPrefs is copying; while it is set, putString queues into
     * pendingWrites instead of writing.
     */
    public final AtomicBoolean migrating;
    public static VpnPrefsManager instance;
    /**
     * Serializes migrateDefaultPrefs runs; it is separate from the instance monitor used by
     * putString, getString and query.
     */
    public final Object lock;
    /**
     * Keyed by pref key, so a later queued write to the same key replaces the earlier one; the
     * constructor's background task replays it and clears it.
     */
    public final Map<String, String> pendingWrites = new HashMap<>();


    /**
     * Synchronized so concurrent first callers build only one instance.
     */
    public static synchronized VpnPrefsManager getInstance() {
        if (instance == null) {
            instance = new VpnPrefsManager();
        }
        return instance;
    }

    public VpnPrefsManager() {
        migrating = new AtomicBoolean(false);
        lock = new Object();
        if (!isMigrated()) {
            prefs = PreferenceManager.getDefaultSharedPreferences(FreeVPNApplication.instance);
            // The task holds the instance monitor for the whole migration and replay, so
            // putString, getString and query block until it finishes.
            CommonHandlerThread.getDefaultThread().post(new Runnable() {
                public void run() {
                    synchronized (VpnPrefsManager.this) {
                        runMigration(VpnPrefsManager.this);
                        // If migration did not set the flag, prefs stays on the default
                        // preferences.
                        if (VpnPrefsManager.this.isMigrated()) {
                            VpnPrefsManager.this.prefs = FreeVPNApplication.instance.getSharedPreferences("cmvpn_prefs", 0);
                        }

                        for (Map.Entry<String, String> entry : VpnPrefsManager.this.pendingWrites.entrySet()) {
                            String entryKey = entry.getKey();
                            String entryValue = entry.getValue();
                            // Each entry goes through putString, which queues it again if
                            // migrating is still set.
                            VpnPrefsManager.this.putString(entryKey, entryValue);
                        }
                        VpnPrefsManager.this.pendingWrites.clear();
                    }
                }
            });
        } else {
            prefs = FreeVPNApplication.instance.getSharedPreferences("cmvpn_prefs", 0);
        }
    }

    public static void runMigration(VpnPrefsManager manager) {
        manager.migrateDefaultPrefs();
    }


    public final SharedPreferences getPrefs() {
        return FreeVPNApplication.instance.getSharedPreferences("cmvpn_prefs", 0);
    }

    public final String getPrefsPath() {
        return PrefsFileUtils.prefsDirPath(FreeVPNApplication.instance) + "cmvpn_prefs.xml";
    }

    /**
     * Counts as migrated only when the named file exists and its flag key is true; an empty path
     * or a missing file gives false without opening the preferences.
     */
    public final boolean isMigrated() {
        String prefsPath = getPrefsPath();
        if (TextUtils.isEmpty(prefsPath)) {
            return false;
        }
        if (!new File(prefsPath).exists()) {
            return false;
        }
        SharedPreferences prefs = getPrefs();
        return prefs == null ? false : prefs.getBoolean("cmvpn_prefs_migrated_from_default", false);
    }

    public final void migrateDefaultPrefs() {
        synchronized (lock) {
            // Checked again under the lock, so a caller arriving after a finished migration
            // returns without copying.
            if (!isMigrated()) {
                if (migrating.get()) {
                    return;
                }
                migrating.set(true);

                String defPrefsPath = PrefsFileUtils.defaultPrefsPath(FreeVPNApplication.instance);
                String prefsPath = getPrefsPath();
                // The default file is copied to the named path before any key check is made.
                PrefsFileUtils.copyFile(defPrefsPath, prefsPath);
                Process process = null;
                try {
                    // Sets the copied file to mode 660 through a shell process and waits for it.
                    // An IOException is ignored and an interruption restores the interrupt flag,
                    // so migration goes on either way.
                    process = Runtime.getRuntime().exec("chmod 660 " + prefsPath);
                    process.waitFor();
                } catch (IOException e) {
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                } finally {
                    try {
                        if (process != null) {
                            // The process is destroyed whether or not the command succeeded.
                            process.destroy();
                        }
                    } catch (Throwable th) {
                    }
                }

                SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(FreeVPNApplication.instance);
                SharedPreferences prefs = getPrefs();
                // The copy counts as done when both files hold the same keys
                boolean sameKeys = false;
                if (!(sharedPrefs == null || prefs == null)) {
                    Map<String, ?> sharedAllPrefs = sharedPrefs.getAll();
                    Map<String, ?> allPrefs = prefs.getAll();
                    // Only the key sets are compared, not the values. For example, default keys a
                    // and b against named keys a and c fail and trigger the full copy.
                    if (sharedAllPrefs.size() == allPrefs.size()) {
                        boolean allPresent = true;
                        for (String key : sharedAllPrefs.keySet()) {
                            if (!allPrefs.containsKey(key)) {
                                allPresent = false;
                                break;
                            }
                        }
                        sameKeys = allPresent;
                    }
                }
                if (sameKeys) {
                    SharedPreferences.Editor edit = FreeVPNApplication.instance.getSharedPreferences("cmvpn_prefs", 0).edit();
                    edit.putBoolean("cmvpn_prefs_migrated_from_default", true);
                    edit.commit();
                } else {
                    // Rebuilds the named file from the default entries; copyDefaultPrefs also
                    // writes the flag.
                    copyDefaultPrefs();
                }
                // Cleared after either branch, so putString writes directly again.
                migrating.set(false);
                return;
            }
        }
    }

    /**
     * One key gives a SingleRowCursor and any other count, including zero, gives a MultiRowCursor,
     * both over the current prefs.
     */
    public synchronized AbstractCursor query(String[] prefKeys) {
        if (prefKeys.length == 1) {
            return new SingleRowCursor(prefKeys[0], prefs);
        }
        return new MultiRowCursor(prefKeys, prefs);
    }

    public synchronized void putString(String key, String value) {
        // A queued value skips the empty-key check here; the check runs only when the write is
        // replayed through this method.
        if (migrating.get()) {
            pendingWrites.put(key, value);
            return;
        }
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("The pref key cannot be empty!");
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // apply writes asynchronously, unlike the commit calls used during migration.
        editor.apply();
    }

    /**
     * Tries string, then long, then int, and catches the ClassCastException each typed getter
     * throws for another stored type. The minimums serve as not-found markers, so a stored
     * Long.MIN_VALUE or Integer.MIN_VALUE reads as null, and so do booleans and floats.
     */
    public synchronized String getString(String key) {
        String value = null;
        try {
            value = prefs.getString(key, null);
        } catch (ClassCastException e) {
        }
        if (value != null) {
            return value;
        }
        try {
            long longValue = prefs.getLong(key, Long.MIN_VALUE);
            if (longValue != Long.MIN_VALUE) {
                value = longValue + "";
            }
        } catch (ClassCastException e2) {
        }
        if (value != null) {
            return value;
        }
        try {
            int intValue = prefs.getInt(key, Integer.MIN_VALUE);
            if (intValue != Integer.MIN_VALUE) {
                value = intValue + "";
            }
        } catch (ClassCastException e3) {
        }
        if (value != null) {
            return value;
        }
        return value;
    }

    /**
     * Clears the named file and copies each default entry with the matching typed put; values of
     * other types, such as string sets, are skipped.
     */
    public final void copyDefaultPrefs() {
        SharedPreferences prefs = getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(FreeVPNApplication.instance);
        editor.clear();
        for (Map.Entry<String, ?> entry : defaultPrefs.getAll().entrySet()) {
            Object value = entry.getValue();
            String key = entry.getKey();
            if (value instanceof Boolean) {
                editor.putBoolean(key, ((Boolean) value).booleanValue());
            } else if (value instanceof Float) {
                editor.putFloat(key, ((Float) value).floatValue());
            } else if (value instanceof Integer) {
                editor.putInt(key, ((Integer) value).intValue());
            } else if (value instanceof Long) {
                editor.putLong(key, ((Long) value).longValue());
            } else if (value instanceof String) {
                editor.putString(key, (String) value);
            }
        }
        // The flag goes into the same commit as the copied entries, so the data and the flag are
        // written together.
        editor.putBoolean("cmvpn_prefs_migrated_from_default", true);
        editor.commit();
    }
}
