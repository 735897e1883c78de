/*
 * Collects notification settings partly on a plain Notification object and partly in fields, then
 * copies them onto the compat builder inside build(). Icon, content view and when are applied only
 * when set (non-zero, non-null, positive), while priority is always applied. Flags set through
 * setFlag are ORed onto the built notification after super.build(), so they can add bits but not
 * clear bits the builder set.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * NotificationCompat.Builder as the app's code uses it: icon, when, contentView and flags are set
 * directly on {@link #notification}, and the tap intent, priority and channel are fields; build()
 * applies them all.
 */
public class NotificationBuilder extends NotificationCompat.Builder {
    public final Notification notification;
    public PendingIntent contentIntent;
    public int priority;
    public String channelId;

    public NotificationBuilder(Context context, String channelId) {
        super(context, channelId);
        this.channelId = channelId;
        this.notification = new Notification();
        // Zero counts as unset: build() calls setWhen only for a positive value, so the builder's
        // own default time is kept unless a caller stores one here.
        this.notification.when = 0;
    }

    public NotificationBuilder setFlag(int mask, boolean value) {
        // Ongoing and auto-cancel go through the builder setters because the final OR in build()
        // can only add bits, so setFlag(FLAG_ONGOING_EVENT, false) really clears it; any other
        // mask, such as FLAG_NO_CLEAR with true, is kept in notification.flags and ORed in at
        // build time.
        if (mask == Notification.FLAG_ONGOING_EVENT) {
            setOngoing(value);
        } else if (mask == Notification.FLAG_AUTO_CANCEL) {
            setAutoCancel(value);
        } else if (value) {
            notification.flags |= mask;
        } else {
            notification.flags &= ~mask;
        }
        return this;
    }

    @Override
    public Notification build() {
        if (notification.icon != 0) {
            setSmallIcon(notification.icon);
        }
        if (notification.contentView != null) {
            setContent(notification.contentView);
        }
        if (notification.when > 0) {
            setWhen(notification.when);
        }
        if (contentIntent != null) {
            setContentIntent(contentIntent);
        }
        setPriority(priority);
        if (channelId != null) {
            setChannelId(channelId);
        }
        Notification built = super.build();
        built.flags |= notification.flags;
        return built;
    }
}
