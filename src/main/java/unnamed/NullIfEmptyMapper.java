package unnamed;

import java.util.ArrayList;

public final class NullIfEmptyMapper implements Mapper {
    public final static Mapper INSTANCE = new NullIfEmptyMapper();

    /**
     * The input must be an ArrayList. An empty list maps to null rather than to an empty
     * ListResult.
     */
    @Override
    public final Object apply(Object input) {
        ArrayList arrayList = (ArrayList)input;
        if (arrayList.isEmpty()) {
            return null;
        }
        return new ListResult(arrayList);
    }
}
