package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the bundled chart library's x/y series (its obfuscated name kept).
 */
public class ur5 {
    public String title;
    public List<double[]> points = new ArrayList<>();

    public ur5(String title) {
        this.title = title;
    }

    public void a(double x, double y) {
        points.add(new double[]{x, y});
    }
}
