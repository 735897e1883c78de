package unnamed;

import android.graphics.Paint;

/**
 * Stand-in for the bundled chart library's series renderer (its obfuscated name kept): colour,
 * value labels and the gradient of one bar series.
 */
public class xr5 {
    /** Bar colour. */
    public int b = 0xff2196f3;
    /** Shows each value above its bar. */
    public boolean c;
    /** Value text size (px). */
    public float d = 10f;
    public Paint.Align e = Paint.Align.CENTER;
    /** Gradient on: from colour j at value i to colour l at value k. */
    public boolean h;
    public double i;
    public int j;
    public double k;
    public int l;
}
