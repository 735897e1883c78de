// The symbol pool Link appends itself to (an internal of the bundled library copy that no
// registry serves): a chain of links and the strings they index.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class SymbolPool {
    public Link firstLink;
    public Link lastLink;
    public final List<String> symbols = new ArrayList<>();

    /** The index of a string in the pool, added at the end the first time it is seen. */
    public int symbolIndex(String symbol) {
        int index = symbols.indexOf(symbol);
        if (index < 0) {
            symbols.add(symbol);
            index = symbols.size() - 1;
        }
        return index;
    }
}
