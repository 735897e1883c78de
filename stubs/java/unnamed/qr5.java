package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the bundled chart library's category series (its obfuscated name kept): a title and
 * a list of values.
 */
public class qr5 {
    public String b;
    public List<Double> d = new ArrayList<>();

    public qr5(String title) {
        b = title;
    }

    public void a(double value) {
        d.add(value);
    }
}
