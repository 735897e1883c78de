/*
 * Lazily created singleton that, when constructed, registers a broadcast receiver on the
 * application instance for the "VPN_SERVICE_TASK_intl" action. The receiver reads an int "COMMAND"
 * extra. Depending on its value, it logs, records a disconnect time in VpnPrefs, or builds an
 * event from other extras and posts it on the default EventBus. Calling getInstance once is enough
 * to start receiving; later calls return the same object and register nothing more.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import jp.velberia.security.vpn.FreeVPNApplication;
import jp.velberia.security.vpn.receiver.CmsBaseReceiver;

public class VpnTaskManager {

    public static VpnTaskManager instance;

    public VpnTaskManager() {

        try {

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("VPN_SERVICE_TASK_intl");

            CommandReceiver receiver = new CommandReceiver();

            // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so broadcasts
            // from other apps do not reach it. Older versions use the two-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                FreeVPNApplication.instance.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                FreeVPNApplication.instance.registerReceiver(receiver, intentFilter);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so that concurrent first calls create exactly one instance and therefore
     * register one receiver.
     */
    public static synchronized VpnTaskManager getInstance() {
        if (instance == null) {
            instance = new VpnTaskManager();
        }
        return instance;
    }

    public class CommandReceiver extends CmsBaseReceiver {
        @Override
        public void preReceive(Context context, Intent intent) {
            // A null intent or action is ignored, as is any action other than the one registered.
            if (intent == null) {
                return;
            }
            if (intent.getAction() == null) {
                return;
            }
            if (intent.getAction().equals("VPN_SERVICE_TASK_intl")) {
                // A missing COMMAND extra reads as 0, which matches no branch, and neither do 4 or
                // any value above 6.
                int command = intent.getIntExtra("COMMAND", 0);
                if (command == 1) {
                    AppLogger.debug();

                } else if (command == 2) {
                    AppLogger.debug();
                } else if (command == 3) {
                    // The current wall-clock time is stored before the AbnormalDisconnectEvent is
                    // posted, so subscribers reading VpnPrefs see the new value.
                    VpnPrefs.getInstance().setVpnAbnormalDisconnectTime(System.currentTimeMillis());
                    AbnormalDisconnectEvent event = new AbnormalDisconnectEvent();
                    EventBus.getDefault().post(event);

                } else if (command == 5) {
                    // The "event_gson" extra holds a StatusChangeEvent serialized as JSON. A parse
                    // failure is printed, and the event variable stays null before posting.
                    String serialEvent = intent.getStringExtra("event_gson");
                    StatusChangeEvent event = null;
                    AppLogger.debug();
                    try {
                        event = (StatusChangeEvent) new Gson().fromJson(serialEvent, StatusChangeEvent.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    EventBus.getDefault().post(event);
                } else if (command == 6) {
                    ServerRenewalEvent event = new ServerRenewalEvent();
                    // A missing "discountQuota" extra gives 0, and a missing "server" extra gives
                    // null; both are copied into the ServerRenewalEvent as read.
                    int quota = intent.getIntExtra("discountQuota", 0);
                    String data = intent.getStringExtra("server");
                    event.discountQuota = quota;
                    event.server = data;
                    EventBus.getDefault().post(event);
                }
            }
        }

    }
}
