/*
 * Orders PriorityItem objects by ascending getPriority() value; the manager passed to the
 * constructor is not kept.
 */
package unnamed;

import android.annotation.TargetApi;

import java.util.Comparator;

public class ByPriorityComparator implements Comparator {

    public ByPriorityComparator(PriorityItemManager manager) {
    }

    @Override
    @TargetApi(19)
    public int compare(Object obj, Object obj2) {
        // Example: priorities 3 and 7 give a negative result, so the item with priority 3 sorts
        // first. Both arguments must be PriorityItem instances.
        return Integer.compare(((PriorityItem) obj).getPriority(), ((PriorityItem) obj2).getPriority());
    }
}
