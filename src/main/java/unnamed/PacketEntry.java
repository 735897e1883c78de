package unnamed;

import android.util.SparseArray;

/**
 * One month of the usage book (PacketCatalog); its value, the bytes used per day, is read from the
 * book when asked for.
 */
public class PacketEntry {
    public final int monthKey;

    public PacketEntry(int monthKey) {
        this.monthKey = monthKey;
    }

    public SparseArray<Long> getValue() {
        return PacketCatalog.dailyUsage(monthKey);
    }
}
