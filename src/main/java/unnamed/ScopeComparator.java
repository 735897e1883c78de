/*
 * Orders Scope objects by comparing their c fields; both arguments must be Scope, or the cast
 * throws ClassCastException.
 */
package unnamed;

import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

public final class ScopeComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        return ((Scope)o1).c.compareTo(((Scope)o2).c);
    }
}
