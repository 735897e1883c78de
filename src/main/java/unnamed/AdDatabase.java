/*
 * Wraps one SQLite file with a single table, opened lazily on first use, and stores each ad's JSON
 * text under its group and package. Every method is synchronized on the single instance, so the
 * delete and insert inside replaceAll run with no other call between them. Errors are logged and
 * turned into a 0 count or a partial result instead of being thrown.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Disk cache of the ads last loaded per group ("posid" or "posid_tabid"): table ads(grp, pkg,
 * json), the ad as the server sent it.
 */
public class AdDatabase {
    public static final AdDatabase instance = new AdDatabase();
    public SQLiteOpenHelper helper;

    public synchronized SQLiteDatabase db() {
        if (helper == null) {
            // The helper needs the application context, so the holder is initialized before the
            // helper is first built.
            AppContextHolder.ensureInitialized();
            helper = new SQLiteOpenHelper(AppContextHolder.context, "us_ads.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE ads (grp TEXT NOT NULL, pkg TEXT, json TEXT NOT NULL)");
                }

                // The schema is at version 1 and has no upgrade steps.
                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    /** Deletes the group's rows of the ad's package, or the whole group when ad is null. */
    public synchronized int delete(String group, AdInfo ad) {
        try {
            // A null ad clears the whole group; replaceAll uses this.
            if (ad == null) {
                return db().delete("ads", "grp = ?", new String[]{group});
            }
            return db().delete("ads", "grp = ? AND pkg = ?", new String[]{group, String.valueOf(ad.packageName)});
        } catch (Exception e) {
            Log.e("AdDatabase", "delete", e);
            return 0;
        }
    }

    public synchronized int insertAll(String group, List<AdInfo> ads) {
        int inserted = 0;
        try {
            SQLiteDatabase db = db();
            for (AdInfo ad : ads) {
                // Ads without their raw JSON are skipped, since the json column is NOT NULL.
                if (ad == null || ad.json == null) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("grp", group);
                values.put("pkg", ad.packageName);
                values.put("json", ad.json.toString());
                // insert returns -1 on failure instead of throwing. An exception stops the loop,
                // and rows already inserted stay, since there is no transaction.
                if (db.insert("ads", null, values) != -1) {
                    inserted++;
                }
            }
        } catch (Exception e) {
            Log.e("AdDatabase", "insert", e);
        }
        return inserted;
    }

    public synchronized int replaceAll(String group, List<AdInfo> ads) {
        // If the insert fails after this delete, the group is left empty or only partly filled.
        delete(group, null);
        return insertAll(group, ads);
    }

    public synchronized int countAds(String group) {
        try (Cursor c = db().rawQuery("SELECT COUNT(*) FROM ads WHERE grp = ?", new String[]{group})) {
            // COUNT(*) yields one row even for an unknown group, and any error also gives 0.
            return c.moveToFirst() ? c.getInt(0) : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /** The group's ads in stored order; a read error sets counter.count to 111. */
    public synchronized List<AdInfo> query(String group, String selection, String[] args, String order, Counter counter) {
        List<AdInfo> ads = new ArrayList<>();
        // Reads only this group's rows, in rowid order, which is normally the order they were
        // inserted in.
        try (Cursor c = db().query("ads", new String[]{"json"}, "grp = ?", new String[]{group}, null, null, "rowid")) {
            String posId = group;
            String tabId = "0";
            // The group is split at its first '_'. "12_3" gives posId "12" and tabId "3". "12", or
            // "_3" where the separator is at 0, keeps the whole group as posId with tabId "0".
            int sep = group.indexOf('_');
            if (sep > 0) {
                posId = group.substring(0, sep);
                tabId = group.substring(sep + 1);
            }
            while (c.moveToNext()) {
                ads.add(AdParser.parse(posId, new JSONObject(c.getString(0)), tabId));
            }
        } catch (Exception e) {
            Log.e("AdDatabase", "query", e);
            if (counter != null) {
                counter.count = 111;
            }
        }
        return ads;
    }
}
