package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the bundled chart library's multiple-series dataset (its obfuscated name kept).
 */
public class tr5 {
    public List<ur5> series = new ArrayList<>();

    public void a(ur5 s) {
        series.add(s);
    }

    public int b() {
        return series.size();
    }
}
