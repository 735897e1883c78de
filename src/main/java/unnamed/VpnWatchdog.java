/*
 * Waits on a background thread for a permission condition and, once it holds, sends FreeVPNService
 * a command Intent with enable set to false and runs a follow-up action. start reads the condition
 * and action classes from an Intent, instantiates them, clears any running watch and launches a
 * WatchdogThread. The thread polls the condition under lock every 200 ms for up to five minutes;
 * on success it posts the service start to the main looper, runs the action and calls clear. clear
 * interrupts the thread and resets the shared fields under the same lock the thread polls with.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import jp.velberia.security.vpn.FreeVPNApplication;
import jp.velberia.security.vpn.service.FreeVPNService;

public class VpnWatchdog {
    public static LazyValue<VpnWatchdog> FACTORY = new LazyValue<VpnWatchdog>() {
        @Override
        public VpnWatchdog create() {
            return new VpnWatchdog();
        }
    };


    /**
     * The running thread, or null when idle; start checks it to decide whether an earlier watch
     * must be cleared.
     */
    public WatchdogThread monitor = null;

    public PermissionCheck condition = null;
    public PermissionAction action = null;
    public Intent startIntent = null;

    /**
     * Guards condition, action and startIntent between start or clear and the polling thread; Java
     * monitors are reentrant, so clear can take this lock while the thread already holds it.
     */
    public Object lock = new Object();



    public class WatchdogThread extends Thread {
        @Override
        public void run() {
            // Polls every 200 ms and gives up after five minutes.
            long condition_expires = System.currentTimeMillis() + 5 * 60000;

            while (true) {
                // Checked each round so that clear's interrupt ends the loop even when it lands
                // while the thread is not sleeping.
                if (isInterrupted()) break;

                try {
                    synchronized (lock) {
                        if (condition != null) {
                            // Tested only while holding lock, so clear cannot null the fields
                            // between this check and the action.
                            if (condition.isGranted()) {
                                // The service start is posted to the main looper rather than run
                                // on this thread.
                                Handler h = new Handler(Looper.getMainLooper());
                                h.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Intent start = new Intent(FreeVPNApplication.instance, FreeVPNService.class);
                                            start.putExtra("command", 61);
                                            start.putExtra("enable", false);
                                            // setPackage restricts the Intent to this app's own
                                            // package.
                                            start.setPackage(FreeVPNApplication.instance.getPackageName());
                                            try {
                                                FreeVPNApplication.instance.startService(start);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                });

                                if (action != null) {
                                    // Waits 400 ms, still holding lock, before running the action
                                    // with the Intent saved by start.
                                    Thread.sleep(400);
                                    try {
                                        action.perform(startIntent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Clears from inside the thread: it interrupts itself and
                                // re-enters lock, then returns so the loop does not poll again.
                                stopWatchdog(VpnWatchdog.this);

                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                }


                // Exceptions from the locked block above are swallowed and polling continues; an
                // interrupt during this sleep ends the loop.
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e_s) {
                    break;
                }
                // The deadline is checked only after each sleep; if the condition never holds
                // within five minutes the thread ends without running the action.
                if (System.currentTimeMillis() > condition_expires) {
                    break;
                }
            }
            return;
        }
    };

    /**
     * Needs both "perm" and "action" extras holding Class values; missing extras, null classes or
     * failed instantiation return without starting a thread.
     */
    public static void start(Intent start_intent) {
        if (!start_intent.hasExtra("perm") || !start_intent.hasExtra("action")) return;

        Class<? extends PermissionCheck> cls_cond = (Class<? extends PermissionCheck>) start_intent.getSerializableExtra("perm");
        Class<? extends PermissionAction> cls_action = (Class<? extends PermissionAction>) start_intent.getSerializableExtra("action");

        if (null == cls_cond || null == cls_action) return;


        VpnWatchdog monitor = FACTORY.get();

        // Optional nested Intent later handed to action.perform; it may be null.
        Intent action_intent = start_intent.getParcelableExtra("param");

        // Stops any earlier watch before its fields are reused.
        if (monitor.monitor != null) {
            monitor.clear();
        }

        try {
            // Both classes need an accessible no-argument constructor; a failure is swallowed here
            // and caught by the null check below.
            monitor.condition = cls_cond.newInstance();
            monitor.action = cls_action.newInstance();
        } catch (Exception e) {

        }

        if (monitor.condition == null || monitor.action == null) return;

        monitor.startIntent = action_intent;

        // Inner-class thread bound to this instance, so it polls this instance's lock and fields.
        monitor.monitor = monitor.new WatchdogThread();
        monitor.monitor.start();
    }

    public final void clear() {
        // Returns without touching the fields when no thread was started.
        if (monitor == null) return;
        // Interrupts before taking lock, so a thread sleeping between polls wakes and exits; if
        // the thread holds the lock, the block below waits for it.
        monitor.interrupt();
        synchronized (lock) {
            monitor = null;
            condition = null;
            action = null;
            startIntent = null;
        }
    }

    /**
     * Static entry the polling thread uses to end its own watch.
     */
    public static void stopWatchdog(VpnWatchdog monitor) {
        monitor.clear();
    }
}
