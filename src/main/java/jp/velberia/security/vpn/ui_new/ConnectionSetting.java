package jp.velberia.security.vpn.ui_new;

/**
 * The connection-notification setting of the drawer dialog, and the work-mode commands the
 * service gets when it changes (ConnectionInfoManager.onSettingEvent).
 */
public final class ConnectionSetting {
    /** Notifications on, easy connect for the listed apps on (dialog item 0). */
    public static final int APP_LIST_EASY_CONNECT = 0;
    /** Notifications on, easy connect off (dialog item 1). */
    public static final int AUTO_SELECT = 1;
    /** Notifications off (dialog item 2). */
    public static final int DISABLE = 2;

    /** The service re-reads the settings and updates its notification. */
    public static final int APP_WORK_MODE_UPDATE_SETTINGS = 2000;
    /** The service refreshes its notification for the new easy-connect state. */
    public static final int APP_WORK_MODE_NOTIFY_NEED_UPDATE = 2001;

    private ConnectionSetting() {
    }

    /** The setting of a dialog item index; unknown indexes mean off. */
    public static int fromIntToConnectionNoti(int mode) {
        switch (mode) {
            case APP_LIST_EASY_CONNECT:
                return APP_LIST_EASY_CONNECT;
            case AUTO_SELECT:
                return AUTO_SELECT;
            default:
                return DISABLE;
        }
    }
}
