/*
 * Draws only the first series as bars scaled to the renderer's x range and y maximum, coloured by
 * the first series renderer, with optional value and x labels.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * Stand-in for the bundled chart library's chart view (its obfuscated name kept): draws the bar
 * chart's bars, value labels and x labels plainly.
 */
public class hr5 extends View {
    final mr5 chart;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public hr5(Context context, mr5 chart) {
        super(context);
        this.chart = chart;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        yr5 r = chart.renderer;
        if (chart.dataset.b() == 0 || r.s.isEmpty()) {
            return;
        }
        ur5 series = chart.dataset.series.get(0);
        xr5 sr = r.s.get(0);
        double xMin = r.range[0], xMax = r.range[1], yMax = r.range[3];
        float w = getWidth(), h = getHeight() - r.l * 1.5f;
        float barWidth = (float) (w / Math.max(1, xMax - xMin)) * 0.6f;
        paint.setTextSize(r.l);
        paint.setTextAlign(Paint.Align.CENTER);
        for (double[] p : series.points) {
            float x = (float) ((p[0] - xMin) / Math.max(1e-9, xMax - xMin) * w);
            float top = yMax > 0 ? (float) (h - p[1] / yMax * h) : h;
            paint.setColor(sr.h && p[1] >= sr.k ? sr.l : sr.h ? sr.j : sr.b);
            canvas.drawRect(x - barWidth / 2, top, x + barWidth / 2, h, paint);
            paint.setColor(r.h0[0]);
            if (sr.c) {
                canvas.drawText(String.valueOf(p[1]), x, top - 2, paint);
            }
            String label = r.O.get(p[0]);
            if (label != null) {
                canvas.drawText(label, x, getHeight() - 2, paint);
            }
        }
    }
}
