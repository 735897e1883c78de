/*
 * Relays screen-on and screen-off broadcasts to each registered ImpressionTracker. The listeners
 * sit in one static list shared by all instances of this receiver, and add and remove lock on a
 * shared object. onReceive walks the list, pausing trackers when the screen turns off and resuming
 * unfinished, undestroyed ones when it turns on.
 */
package com.us.utils.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ImpressionTracker;

public class ReceiverUtils extends BroadcastReceiver {
    /**
     * Only ImpressionTracker instances may be added, because onReceive casts every entry to that
     * type.
     */
    public static List<ScreenListener> listeners = new ArrayList<>();
    public static final Object lock = new Object();

    /**
     * Null is ignored. The same listener can be added more than once, and remove drops only one
     * occurrence.
     */
    public static void addListener(ScreenListener listener) {
        synchronized (lock) {
            if (listener != null) {
                listeners.add(listener);
            }

        }
    }

    public static void removeListener(ScreenListener listener) {
        synchronized (lock) {
            if (listener != null) {
                listeners.remove(listener);
            }

        }
    }

    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Iterator iterator;
        ImpressionTracker tracker;
        if ("android.intent.action.SCREEN_OFF".equals(action)) {
            iterator = listeners.iterator();

            while (iterator.hasNext()) {
                tracker = (ImpressionTracker) iterator.next();
                if (tracker.trackedView != null) {
                    tracker.pause();
                }
            }
        } else if ("android.intent.action.SCREEN_ON".equals(action)) {
            iterator = listeners.iterator();

            while (iterator.hasNext()) {
                tracker = (ImpressionTracker) iterator.next();
                // Trackers that have finished or been destroyed stay paused after the screen comes
                // back on.
                if (tracker.trackedView != null && !tracker.finished && !tracker.destroyed) {
                    tracker.resume();
                }
            }
        }

    }

    /**
     * Has no methods; it only marks what may go into the list.
     */
    public interface ScreenListener {
    }
}
