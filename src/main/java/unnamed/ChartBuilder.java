/*
 * Turns per-key byte counts into a chart view. buildView converts each count to megabytes and puts
 * it in valuesByKey, then builds a dataset and a renderer from that map and wraps both in a chart
 * view. The dataset places values at x = 1..n in key order, and the renderer labels those
 * positions from the keys and sizes the y axis from the largest value. valuesByKey is never
 * cleared, so keys stored by earlier buildView calls are charted again. If building fails, a plain
 * empty View is returned instead.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.util.SparseArray;
import android.view.View;

import androidx.core.content.ContextCompat;

public class ChartBuilder
{
  public Context context;
  public String title;
  /**
   * SparseArray keeps keys in ascending order, and that order fixes each value's x position in
   * both the dataset and the labels.
   */
  public SparseArray<Double> valuesByKey;
  
  public ChartBuilder(Context paramContext, String paramString)
  {
    context = paramContext;
    title = paramString;
    valuesByKey = new SparseArray<>();
  }
  
  public final yr5 buildRenderer()
  {
    yr5 renderer = new yr5();
    
    xr5 seriesRenderer = new xr5();
    seriesRenderer.c = true;
    seriesRenderer.e = Paint.Align.CENTER;
    // Text sizes are 13.5 scaled by screen density, so a density of 2.0 gives 27.
    double density = context.getResources().getDisplayMetrics().density;
    seriesRenderer.d = (float)(density * 13.5D);
    seriesRenderer.h = true;
    double d1 = getMaxValue();
    int lowColor = ContextCompat.getColor(context, 2131099961);
    seriesRenderer.i = 0.0D;
    seriesRenderer.j = lowColor;
    
    int highColor = ContextCompat.getColor(context, 2131099959);
    seriesRenderer.k = (d1 / 2.0D);
    seriesRenderer.l = highColor;
    
    seriesRenderer.b = context.getResources().getColor(2131100030);
    
    renderer.s.add(seriesRenderer);
    
    renderer.b = title;
    
    double titleDensity = context.getResources().getDisplayMetrics().density;
    renderer.c = (float)(titleDensity * 13.5D);
    double labelDensity = context.getResources().getDisplayMetrics().density;
    renderer.l = (float)(labelDensity * 13.5D);
    
    renderer.k = -1;
    
    renderer.g0 = ContextCompat.getColor(context, 2131099694);
    renderer.h0[0] = -16777216;
    renderer.M = 0;
    renderer.L = 0;
    renderer.U = 5.0D;
    renderer.f = 0;
    renderer.h = true;
    
    renderer.p = true;
    renderer.q = true;
    
    renderer.b0 = -3355444;
    
    renderer.a(new int[] { 0, 0, 0, 0 });
    
    renderer.g(ContextCompat.getColor(context, 2131099738));
    
    renderer.m = false;
    
    renderer.S = false;
    
    renderer.T = false;
    
    renderer.Q = true;
    renderer.R = false;
    
    renderer.g = true;
    
    renderer.a(new int[] { 0, 0, 0, 0 });
    
    renderer.b(0.5D, 0);
    renderer.a(7.5D, 0);
    
    // keys encode a label as major * 100 + minor
    int i = 0;
    // i is incremented before the put, so labels start at position 1 to match buildDataset. For
    // example, key 1203 gives minor 3 and major 12, labelled "12.3", while 1250 gives "12.50"
    // because the minor part is not padded.
    while (i != valuesByKey.size())
    {
      int key = valuesByKey.keyAt(i);
      int minor = key % 100;
      i += 1;
      
      String str = String.format("%d.%d", Integer.valueOf((key - minor) / 100 % 100), Integer.valueOf(minor));
      
      renderer.O.put((double) i, str);
    }
    // The y axis top is the maximum plus a third, so a maximum of 3.0 gives 4.0.
    double d2 = getMaxValue() * 4.0D / 3.0D;
    renderer.d(0.0D, 0);
    renderer.c(d2, 0);
    
    // X runs from 0.5 to count + 0.5, so positions 1..n sit half a step inside each edge. Y runs
    // from 0 to the same top as above.
    double[] limits = new double[4];
    limits[0] = 0.5D;
    double count = valuesByKey.size();
    limits[1] = count + 0.5D;
    limits[2] = 0.0D;
    limits[3] = d2;
    renderer.W = limits;
    return renderer;
  }
  
  public final tr5 buildDataset()
  {
    tr5 dataset = new tr5();
    
    qr5 series = new qr5("");
    int i = 0;
    // Values are appended in ascending key order and then copied into points with x values 1, 2, 3
    // and so on.
    for (int index = 0; index != valuesByKey.size(); index++)
    {
      SparseArray<Double> values = valuesByKey;
      series.a(values.get(values.keyAt(index)).doubleValue());
    }
    ur5 points = new ur5(series.b);
    
    for (Double value : series.d)
    {
      double d = value;
      i++;
      points.a(i, d);
    }
    dataset.a(points);
    return dataset;
  }
  
  /**
   * Starts from 0, so an empty map or only negative values yields 0.
   */
  public final double getMaxValue()
  {
    double d2 = 0.0D;
    
    for (int i = 0; i != valuesByKey.size(); i++)
    {
      SparseArray<Double> values = valuesByKey;
      double d1 = values.get(values.keyAt(i)).doubleValue();
      if (d1 > d2) {
        d2 = d1;
      }
    }
    return d2;
  }
  
  public View buildView(SparseArray<Long> paramSparseArray)
  {
    // byte counts are stored as megabytes rounded to two decimals
    for (int j = 0; j != paramSparseArray.size(); j++)
    {
      int k = paramSparseArray.keyAt(j);
      
      double d1 = paramSparseArray.get(k).longValue();
      
      SparseArray<Double> values = valuesByKey;
      // Bytes are converted to megabytes with two decimals. For example, 1,000,000 bytes is 0.9537
      // MB, which becomes 95 after scaling and rounding and is stored as 0.95.
      double rounded = Math.round(d1 / 1024.0D / 1024.0D * 100.0D);
      values.put(k, rounded / 100.0D);
    }
    View view = new View(context);
    try
    {
      Context chartContext = context;
      tr5 dataset = buildDataset();
      yr5 renderer = buildRenderer();
      mr5.a chartType = mr5.a.DEFAULT;
      // A mismatch throws here, and the catch below then returns the plain View.
      if (dataset.b() != renderer.a()) {
        throw new IllegalArgumentException("Dataset and renderer should be not null and should have the same number of series");
      }
      mr5 chart = new mr5(dataset, renderer, chartType);
      view = new hr5(chartContext, chart);
      view.setBackgroundColor(0);
    }
    catch (Exception localException)
    {
      // Errors are printed and swallowed, so the caller always receives a View, possibly an empty
      // one.
      localException.printStackTrace();
    }
    return view;
  }
}
