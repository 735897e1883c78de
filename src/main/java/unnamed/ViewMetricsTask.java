/*
 * Collects two numeric view metrics, and optionally a view signal string, through a reflected
 * static method, and writes them into a shared AdSignals builder. collectMetrics reads the
 * INCLUDE_VIEW_SIGNAL flag and passes the view, the activity and that flag to
 * BaseMetricsTask.reflectedMethod. It expects back an array whose first two entries are Long and
 * whose third is a String when the flag is on. All writes happen while holding the builder's lock,
 * so tasks sharing one builder do not interleave.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.InvocationTargetException;

public final class ViewMetricsTask extends BaseMetricsTask
{
    public final View view;
    public final Activity activity;

    public ViewMetricsTask(TaskContext context, String className, String methodName, AdSignals.Builder signalsBuilder, int index, View view, Activity activity) {
        super(context, className, methodName, signalsBuilder, index, 62);
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final void collectMetrics() throws IllegalAccessException, InvocationTargetException {
        // A null view skips collection entirely and leaves the builder untouched.
        if (this.view == null) {
            return;
        }
        final Flag<Boolean> flag = Flags.INCLUDE_VIEW_SIGNAL;
        final boolean booleanValue = ClientSingletons.instance.flagReader.get(flag).booleanValue();
        final Object[] array = (Object[])BaseMetricsTask.reflectedMethod.invoke(null, this.view, this.activity, booleanValue);
        synchronized (this.builder) {
            final ProtoMessage.Builder builder = this.builder;
            final long firstValue = (Long) array[0];
            // Before each mutation, a builder marked isBuilt calls copyOnWrite and clears the
            // mark, and only then is its instance changed.
            if (builder.isBuilt) {
                builder.copyOnWrite();
                builder.isBuilt = false;
            }
            final AdSignals signals = (AdSignals) builder.instance;
            // Bit 0x4000000 marks firstViewMetric as set; bit 0x8000000 below does the same for
            // secondViewMetric.
            signals.bitField |= 0x4000000;
            signals.firstViewMetric = firstValue;
            final ProtoMessage.Builder builder2 = this.builder;
            final long secondValue = (Long) array[1];
            if (builder2.isBuilt) {
                builder2.copyOnWrite();
                builder2.isBuilt = false;
            }
            final AdSignals signals2 = (AdSignals) builder2.instance;
            signals2.bitField |= 0x8000000;
            signals2.secondViewMetric = secondValue;
            // The signal string is written only when the flag was on, which is the same flag value
            // passed to the reflected call.
            if (booleanValue) {
                final ProtoMessage.Builder builder3 = this.builder;
                final String viewSignal = (String) array[2];
                if (builder3.isBuilt) {
                    builder3.copyOnWrite();
                    builder3.isBuilt = false;
                }
                AdSignals.setViewSignal((AdSignals) builder3.instance, viewSignal);
            }
        }
    }
}
