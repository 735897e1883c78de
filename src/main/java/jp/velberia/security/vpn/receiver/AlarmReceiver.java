/*
 * Handles three app-defined alarm actions on the background handler inherited from
 * CmsBaseReceiver. The pull-back action asks UserPullBackManager to show its notification if
 * enabled. The cancel action removes the notification whose id the intent carries.
 */
package jp.velberia.security.vpn.receiver;

import android.content.Context;
import android.content.Intent;

import unnamed.AppLogger;
import unnamed.NotificationHelper;
import unnamed.StringUtils;
import unnamed.UserPullBackManager;

public class AlarmReceiver extends CmsBaseReceiver {
    @Override
    public void handleIntent(Context context, Intent intent) {
        String action = intent.getAction();
        if ("jp.velberia.security.vpn.intent.SHOW_DAILY_REWARD_NOTIFICATION".equals(action)) {
            AppLogger.isDebugEnabled();
        } else if ("jp.velberia.security.vpn.intent.USER_PULL_BACK_NOTI".equals(action)) {
            AppLogger.isDebugEnabled();
            UserPullBackManager.getInstance().showNotificationIfEnabled();
        } else if ("jp.velberia.security.vpn.intent.NOTI_CANCEL_INTENT".equals(action)) {
            // An intent without the id extra yields 0, so cancelNotification is then called with
            // id 0.
            int notiId = intent.getIntExtra("jp.velberia.security.vpn.intent.CANCEL_NOTI_ID_KEY",0);
            StringBuilder sb = StringUtils.newBuilder("cancel notificaiton, notiId = ");
            sb.append(notiId);
            sb.toString();
            AppLogger.isDebugEnabled();
            NotificationHelper.getInstance().cancelNotification(notiId);
        }
    }
}
