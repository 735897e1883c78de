package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the bundled chart library's multiple-series renderer (its obfuscated name kept):
 * chart title, axes, labels, margins and ranges as ChartBuilder sets them.
 */
public class yr5 {
    /** Series renderers. */
    public List<xr5> s = new ArrayList<>();
    public String b = "";
    /** Title text size, label text size (px). */
    public float c, l;
    public int k;
    /** Axes colour, label colours. */
    public int g0;
    public int[] h0 = new int[1];
    public int M, L, f, b0, marginsColor;
    public double U;
    public boolean h, p, q, m, S, T, Q, R, g;
    public int[] margins = {0, 0, 0, 0};
    /** x value to its label. */
    public Map<Double, String> O = new HashMap<>();
    /** Pan limits: xMin, xMax, yMin, yMax. */
    public double[] W;
    public double[] range = {0, 0, 0, 0};

    public void a(int[] margins) {
        this.margins = margins;
    }

    public void g(int color) {
        marginsColor = color;
    }

    /** x axis max, x axis min, y axis max, y axis min (of scale 0). */
    public void a(double value, int scale) {
        range[1] = value;
    }

    public void b(double value, int scale) {
        range[0] = value;
    }

    public void c(double value, int scale) {
        range[3] = value;
    }

    public void d(double value, int scale) {
        range[2] = value;
    }

    /** Number of series renderers. */
    public int a() {
        return s.size();
    }
}
