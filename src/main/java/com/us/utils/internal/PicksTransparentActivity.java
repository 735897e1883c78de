/*
 * An activity that waits for the device to be unlocked and then closes itself. onCreate registers
 * a receiver for USER_PRESENT. When that broadcast arrives, the receiver unregisters itself,
 * clears the field and finishes the activity. onDestroy unregisters only while the field is still
 * set, so the receiver is not unregistered twice.
 */
package com.us.utils.internal;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

public class PicksTransparentActivity extends Activity {
    public UserPresentReceiver userPresentReceiver = null;

    public PicksTransparentActivity() {
    }

    /**
     * A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public static void launch(Context ctx) {
        Intent intent = new Intent(ctx, PicksTransparentActivity.class);
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration uses this activity's context and lasts until the unlock broadcast or
        // onDestroy.
        if (this.userPresentReceiver == null) {
            this.userPresentReceiver = new UserPresentReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.USER_PRESENT");
            this.registerReceiver(this.userPresentReceiver, intentFilter);
        }

    }

    @Override
    protected void onDestroy() {
        if (this.userPresentReceiver != null) {
            this.unregisterReceiver(this.userPresentReceiver);
            this.userPresentReceiver = null;
        }
        super.onDestroy();
    }

    public class UserPresentReceiver extends BroadcastReceiver {
        private UserPresentReceiver() {
        }

        /**
         * Clearing the outer field after unregistering is what makes onDestroy skip its own
         * unregister. Errors here are swallowed.
         */
        public void onReceive(Context context, Intent intent) {
            if ("android.intent.action.USER_PRESENT".equals(intent.getAction())) {
                try {
                    if (PicksTransparentActivity.this.userPresentReceiver != null) {
                        context.unregisterReceiver(PicksTransparentActivity.this.userPresentReceiver);
                        PicksTransparentActivity.this.userPresentReceiver = null;
                    }

                    PicksTransparentActivity.this.finish();
                } catch (Exception e) {
                    ;
                }
            }

        }
    }
}
