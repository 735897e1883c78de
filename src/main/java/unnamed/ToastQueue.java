/*
 * Keeps a queue of at most 20 toast callbacks and shows them one at a time. The head is shown by
 * posting to its callback's handler, and a delayed message with what 2 is scheduled on the queue's
 * own handler. When that message fires, onTimeout hides and removes the record and shows the next
 * one. Callbacks must be SafeToast.ToastWrapper instances, since show and hide cast to it. Queue
 * changes happen under the records lock, and showNext and cancelAt are called with it held.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;

public class ToastQueue {
    public static ToastQueue instance;
    /**
     * The handler is built in the constructor, so it binds to the looper of the thread that first
     * calls getInstance.
     */
    public ToastHandler handler;
    public final ArrayList<ToastRecord> records = new ArrayList<>();

    public static final class ToastRecord {
        public final ToastCallback callback;
        public int duration;

        public ToastRecord(ToastCallback callback, int i) {
            this.callback = callback;
            this.duration = i;
        }

        public final String toString() {
            StringBuilder builder = new StringBuilder("ToastRecord{");
            builder.append(Integer.toHexString(System.identityHashCode(this)));
            builder.append(" callback=");
            builder.append(this.callback);
            builder.append(" duration=");
            builder.append(this.duration);
            return builder.toString();
        }
    }

    /**
     * Lazily creates the shared instance; both the method and the inner block lock the class
     * object, so only one instance is ever created.
     */
    public static synchronized ToastQueue getInstance() {
        ToastQueue toastQueue;
        synchronized (ToastQueue.class) {
            if (instance == null) {
                instance = new ToastQueue();
            }
            toastQueue = instance;
        }
        return toastQueue;
    }

    public ToastQueue() {
        this.handler = new ToastHandler();
    }

    public void enqueueToast(ToastCallback callback, int i) {
        String enqueueMessage = "enqueueToast callback=" + callback + " duration=" + i;
        AppLogger.info();
        // A null callback is ignored and nothing is queued.
        if (callback == null) {
            String str = "Not doing toast. callback=" + callback;
            return;
        }
        synchronized (this.records) {
            int indexOfCallback = indexOfCallback(callback);
            // A callback that is already queued only gets its duration updated and keeps its
            // place. A new callback is appended while fewer than 20 are queued; otherwise the
            // request is dropped.
            if (indexOfCallback >= 0) {
                this.records.get(indexOfCallback).duration = i;
            } else if (this.records.size() < 20) {
                ToastRecord toastRecord = new ToastRecord(callback, i);
                this.records.add(toastRecord);
                indexOfCallback = this.records.size() - 1;
            } else {
                return;
            }
            // Only a record at index 0 is shown at once, and later ones wait for the timeouts of
            // those ahead. Re-enqueueing the current head shows it again and restarts its timer.
            if (indexOfCallback == 0) {
                showNext();
            }
        }
    }

    /**
     * Hides the record at i, removes it and, if any remain, shows the new head. The hide is only
     * posted, so it runs later on the callback's handler. A failing cast or post is caught, and
     * the record is removed anyway.
     */
    public void cancelAt(int i) {
        ToastRecord toastRecord = records.get(i);
        try {
            SafeToast.ToastWrapper callback = (SafeToast.ToastWrapper) toastRecord.callback;
            callback.handler.post(callback.hideRunnable);
        } catch (Exception exc) {
            new StringBuilder("Exception is caught when hide toast:").append(toastRecord.callback).append(", e:").append(exc.getLocalizedMessage());
            AppLogger.warn();
        }
        records.remove(i);
        if (records.size() > 0) {
            showNext();
        }
    }

    public void cancelAll() {
        synchronized (records) {
            try {
                Iterator it = records.iterator();
                while (it.hasNext()) {
                    ToastCallback callback = ((ToastRecord) it.next()).callback;
                    SafeToast.ToastWrapper callback2 = (SafeToast.ToastWrapper) callback;
                    callback2.handler.post(callback2.hideRunnable);
                }
            } catch (Exception e) {
                // a failing callback stops the loop; the queue is cleared anyway
            }
            handler.removeMessages(2);
            records.clear();
        }
    }

    /**
     * Matches by reference identity, not equals; call it with the records lock held.
     */
    public int indexOfCallback(ToastCallback callback) {
        ArrayList arrayList = this.records;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            if (((ToastRecord) arrayList.get(i)).callback == callback) {
                return i;
            }
        }
        return -1;
    }

    public void showNext() {
        // Needs a non-empty queue, since get(0) throws otherwise. If showing fails, that record is
        // removed and the new head is tried, until one shows or the queue is empty.
        ToastRecord toastRecord = this.records.get(0);
        while (toastRecord != null) {
            new StringBuilder("Show callback=").append(toastRecord.callback);
            AppLogger.debug();
            try {
                SafeToast.ToastWrapper callback = (SafeToast.ToastWrapper) toastRecord.callback;
                callback.handler.post(callback.showRunnable);
                // Any earlier timeout for this record is cleared first, so showing it again
                // restarts its timer instead of firing twice.
                this.handler.removeCallbacksAndMessages(toastRecord);
                Message obtain = Message.obtain(this.handler, 2, toastRecord);
                // For example, duration 1 hides after 3500 ms, while duration 0 or any other value
                // hides after 2000 ms.
                this.handler.sendMessageDelayed(obtain, toastRecord.duration == 1 ? 3500 : 2000);
                return;
            } catch (Exception exc) {
                new StringBuilder("Object died trying to show notification ").append(toastRecord.callback);
                int indexOf = this.records.indexOf(toastRecord);
                if (indexOf >= 0) {
                    this.records.remove(indexOf);
                }
                if (this.records.size() > 0) {
                    toastRecord = this.records.get(0);
                } else {
                    toastRecord = null;
                }
            }
        }
    }

    /**
     * Looks the record up by its callback rather than its position, so a timeout for a callback
     * that is no longer queued does nothing.
     */
    public final void onTimeout(ToastRecord toastRecord) {
        new StringBuilder("Timeout callback=").append(toastRecord.callback);
        AppLogger.debug();
        synchronized (this.records) {
            int indexOfCallback = indexOfCallback(toastRecord.callback);
            if (indexOfCallback >= 0) {
                cancelAt(indexOfCallback);
            }
        }
    }

    public final class ToastHandler extends Handler {
        private ToastHandler() {
        }

        @Override
        public void handleMessage(Message message) {
            // Only what 2, the timeout scheduled by showNext, is handled, and obj carries the
            // record it belongs to.
            switch (message.what) {
                case 2:
                    onTimeout((ToastRecord) message.obj);
                    return;
                default:
                    return;
            }
        }
    }
}
