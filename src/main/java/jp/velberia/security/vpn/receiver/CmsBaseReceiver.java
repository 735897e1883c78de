/*
 * Base class for the app's receivers. onReceive calls preReceive right away, then posts
 * handleIntent to a handler taken from CommonHandlerThread.asyncReceiverFactory. Subclasses
 * override handleIntent for their work, and preReceive for anything that must happen before
 * onReceive returns.
 */
package jp.velberia.security.vpn.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.CommonHandlerThread;

public class CmsBaseReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        preReceive(context, intent);
        // the actual handling runs off the main thread
        CommonHandlerThread.asyncReceiverFactory.get().post(new Runnable() {
            @Override
            public void run() {
                CmsBaseReceiver.this.handleIntent(context, intent);
            }
        });
    }

    /**
     * Runs after onReceive has returned, on the posted handler, with the same context and intent
     * that onReceive received.
     */
    public void handleIntent(Context context, Intent intent) {

    }

    public void preReceive(Context context, Intent intent) {

    }
}
