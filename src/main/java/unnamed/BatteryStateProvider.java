/*
 * Reads the current battery level and charging state off the calling thread. get() hands a
 * Callable to the task client. The Callable reads the sticky battery broadcast and packs the level
 * fraction and the charging flag into a BatteryState, which the returned Task carries.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.concurrent.Callable;

public final class BatteryStateProvider implements Loader<BatteryState> {
    public final Context context;
    public final TaskClient taskClient;

    public BatteryStateProvider(TaskClient taskClient2, Context context2) {
        this.taskClient = taskClient2;
        this.context = context2;
    }

    @Override
    public final Task<BatteryState> get() {
        return ((TaskClientImpl) this.taskClient).submit(new Callable<BatteryState>() {
            @Override
            public final BatteryState call() {
                double d;
                boolean z = false;
                // Passing a null receiver registers nothing and only returns the last sticky
                // battery broadcast, or null when there is none.
                Intent registerReceiver = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
                if (registerReceiver != null) {
                    int intExtra = registerReceiver.getIntExtra("status", -1);
                    // Level over scale gives a fraction, e.g. level 45 with scale 100 gives 0.45.
                    d = ((double) registerReceiver.getIntExtra("level", -1)) / ((double) registerReceiver.getIntExtra("scale", -1));
                    // 2: charging, 5: full
                    if (intExtra == 2 || intExtra == 5) {
                        z = true;
                    }
                } else {
                    // -1.0 marks that no battery broadcast was available, and the charging flag
                    // stays false.
                    d = -1.0d;
                }
                return new BatteryState(d, z);
            }
        });
    }
}
