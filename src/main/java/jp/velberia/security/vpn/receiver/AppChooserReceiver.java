/*
 * Every broadcast this receiver gets, whatever its action, posts an event_close_myself AppEvent on
 * the default EventBus from the handler CmsBaseReceiver uses.
 */
package jp.velberia.security.vpn.receiver;

import android.content.Context;
import android.content.Intent;

import unnamed.AppEvent;
import de.greenrobot.event.EventBus;

public class AppChooserReceiver extends CmsBaseReceiver {
    @Override
    public void handleIntent(Context context, Intent intent) {
        EventBus.getDefault().post(new AppEvent("event_close_myself"));
    }
}
