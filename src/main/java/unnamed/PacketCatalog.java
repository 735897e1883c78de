package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import java.util.Calendar;
import java.util.Map;
import java.util.TreeMap;

import jp.velberia.security.vpn.FreeVPNApplication;

/**
 * The book of data used per day, for the usage chart of the packet screen. The server reports the
 * month's used data (monthly_used_quote); each report is kept under its day (yyyyMMdd) in
 * sp_packet_usage, and a day's use is its total less the day before it in the same month.
 */
public class PacketCatalog {
    static final String PREFS = "sp_packet_usage";

    /** The current month's entry; its value is read when asked for. */
    public static PacketEntry load() {
        Calendar calendar = Calendar.getInstance();
        return new PacketEntry(calendar.get(Calendar.YEAR) * 100 + calendar.get(Calendar.MONTH) + 1);
    }

    static SharedPreferences prefs() {
        return FreeVPNApplication.instance.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Keeps the month's used total (bytes) reported today; monthKey is yyyyMM. */
    public static synchronized void record(String monthKey, long monthlyUsed) {
        Calendar calendar = Calendar.getInstance();
        String day = String.format("%s%02d", monthKey, calendar.get(Calendar.DAY_OF_MONTH));
        prefs().edit().putLong(day, monthlyUsed).apply();
    }

    /** Bytes used per day of the month yyyyMM, keyed month * 100 + day. */
    public static synchronized SparseArray<Long> dailyUsage(int monthKey) {
        TreeMap<String, Long> totals = new TreeMap<>();
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            if (entry.getKey().startsWith(String.valueOf(monthKey)) && entry.getValue() instanceof Long) {
                totals.put(entry.getKey(), (Long) entry.getValue());
            }
        }
        SparseArray<Long> usage = new SparseArray<>();
        long before = 0L;
        for (Map.Entry<String, Long> entry : totals.entrySet()) {
            int day = Integer.parseInt(entry.getKey().substring(6));
            usage.put(monthKey % 100 * 100 + day, Math.max(0L, entry.getValue() - before));
            before = entry.getValue();
        }
        return usage;
    }
}
