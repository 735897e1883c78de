/*
 * Loader that copies the configured name set into a list and returns it as an already completed
 * future, wrapped in an AdTypesBundleWriter that writes into a Bundle.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class BundleListProvider implements Loader<ParamWriter<Bundle>> {
    public final Set<String> names;

    public BundleListProvider(Set<String> set) {
        this.names = set;
    }

    @Override
    public final FutureValue<ParamWriter<Bundle>> get() {
        // A fresh list is built each call; its order follows the set's iteration order.
        ArrayList arrayList = new ArrayList();
        Iterator it = this.names.iterator();
        while (it.hasNext()) {
            arrayList.add((String) it.next());
        }
        return ArrayUtil.completedFuture(new AdTypesBundleWriter(arrayList));
    }
}
