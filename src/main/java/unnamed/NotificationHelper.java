/*
 * Builds, posts, auto-dismisses and reports a fixed set of notifications, each keyed by an int id
 * from 1001 to 1011 that is also the NotificationManager id. showNotification drives the flow. It
 * arms a dismissal alarm when mDismissIntervals gives the id a positive delay, reports the post
 * through reportNotification, and asks buildRemoteViews for a custom layout, falling back to plain
 * title, text and large icon if that throws. It then picks the small icon and tap intent, builds,
 * and posts. One process-wide instance holds the dismiss delays and pending alarms that every call
 * reads and updates.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import de.blinkt.openvpn.R;

import jp.velberia.security.vpn.FreeVPNApplication;
import jp.velberia.security.vpn.receiver.AlarmReceiver;
import jp.velberia.security.vpn.ui.ChooseInviteActivity;
import jp.velberia.security.vpn.ui_new.MainActivity;
import jp.velberia.security.vpn.vpnservice.service.ConnectionService;

/**
 * Holds the shared NotificationManager and per-id state; the private constructor means the only
 * way in is getInstance.
 */
public class NotificationHelper {
    /**
     * Initialization-on-demand holder: the JVM creates the instance the first time getInstance
     * touches this class, so the constructor runs once, and the application's static instance must
     * already be assigned by then because the constructor calls getSystemService on it.
     */
    public static class SingletonHolder {
        public static NotificationHelper instance = new NotificationHelper();
    }

    /**
     * Resolved once in the constructor; used to post and cancel by id and, on API 26 and later, to
     * create the channel.
     */
    public NotificationManager mNotificationManager;
    // Auto-dismiss delay in ms per notification id; values <= 0 never dismiss
    public final SparseArray<Long> mDismissIntervals;
    /**
     * Last dismissal alarm per notification id, kept so a repeat post of that id can cancel the
     * pending alarm before arming a new one.
     */
    public SparseArray<PendingIntent> mPendingIntents;
    /**
     * Sent as the report tag only for id 1004; every other id reports with the empty tag set in
     * reportNotification.
     */
    public String mSubtitle = "";

    /**
     * Registers a delay for each id 1001 to 1011, so every known id has an entry and lookups never
     * need the default.
     */
    private NotificationHelper() {
        this.mPendingIntents = new SparseArray<>();
        this.mNotificationManager = (NotificationManager) FreeVPNApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE);
        this.mDismissIntervals = new SparseArray<>();

        this.mDismissIntervals.put(1001, -1L);
        this.mDismissIntervals.put(1002, -1L);
        this.mDismissIntervals.put(1003, -1L);
        this.mDismissIntervals.put(1004, -1L);
        this.mDismissIntervals.put(1005, -1L);
        this.mDismissIntervals.put(1006, -1L);
        this.mDismissIntervals.put(1007, -1L);
        this.mDismissIntervals.put(1008, -1L);
        this.mDismissIntervals.put(1009, -1L);
        // 86,400,000 ms = 24 × 60 × 60 × 1000, so showNotification arms an alarm one day after
        // posting 1010; this is the only positive delay, so no other id auto-dismisses.
        this.mDismissIntervals.put(1010, 86400000L);
        this.mDismissIntervals.put(1011, -1L);
    }

    /**
     * Returns the single lazily created instance; the first call triggers construction.
     */
    public static NotificationHelper getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Shortcut to showNotification with null info, which fits the ids whose content comes entirely
     * from resources.
     */
    public Notification buildNotification(int id) {
        return showNotification(null, id);
    }

    /**
     * Inflates one shared layout and fills icon, title, subtitle and footer for notifyType. It
     * returns null for 1005 without info, and returns the layout unfilled for unknown ids. After
     * the switch it adjusts the whole view for the device: a solid background unless the blur
     * check passes, or larger text on tablets and matched models at high density.
     */
    public final RemoteViews buildRemoteViews(int notifyType, NotificationInfo info) {
        Context context = FreeVPNApplication.instance;
        RemoteViews contentView = new RemoteViews(context.getPackageName(), 2131493079);
        // Ids 1001 to 1004 and 1007 to 1010 take all text from string resources, 1006 and 1011
        // take it from info, and 1005 varies with info.state.
        switch (notifyType) {
            case 1001: {
                contentView.setImageViewResource(R.id.icon, 2131230739);
                StringUtils.setTextFromResource(FreeVPNApplication.instance, 2131821242, contentView, R.id.title);
                StringUtils.setTextFromResource(FreeVPNApplication.instance, 2131821241, contentView, R.id.subtitle);
                StringUtils.setTextFromResource(FreeVPNApplication.instance, 2131821240, contentView, R.id.footer);
                break;
            }
            case 1002: {
                contentView.setImageViewResource(R.id.icon, 2131230740);
                StringUtils.setTextFromResource(FreeVPNApplication.instance, 2131821184, contentView, R.id.title);
                StringUtils.setTextFromResource(FreeVPNApplication.instance, 2131821239, contentView, R.id.subtitle);
                StringUtils.setTextFromResource(FreeVPNApplication.instance, 2131821248, contentView, R.id.footer);
                break;
            }
            case 1003: {
                contentView.setImageViewResource(R.id.icon, 2131230728);
                StringUtils.setTextFromResource(FreeVPNApplication.instance, 2131821238, contentView, R.id.title);
                StringUtils.setTextFromResource(FreeVPNApplication.instance, 2131821237, contentView, R.id.subtitle);
                StringUtils.setTextFromResource(FreeVPNApplication.instance, 2131821018, contentView, R.id.footer);
                break;
            }
            case 1004: {
                contentView.setImageViewResource(R.id.icon, 2131230741);
                StringUtils.setTextFromResource(FreeVPNApplication.instance, 2131821236, contentView, R.id.title);
                StringUtils.setTextFromResource(FreeVPNApplication.instance, 2131821235, contentView, R.id.subtitle);
                StringUtils.setTextFromResource(FreeVPNApplication.instance, 2131821018, contentView, R.id.footer);
                break;
            }
            // Status notification: three branches keyed on info.state choose the subtitle, the
            // button image and what tapping the button or the body does.
            case 1005: {
                // Without info there is nothing to show; showNotification then posts with a null
                // content view rather than the fallback fields.
                if (info == null) {
                    return null;
                }
                RemoteViews remoteViews = contentView;
                remoteViews.setImageViewResource(R.id.icon, 2131623937);
                // Lets the subtitle wrap to at most two lines instead of being held to one.
                remoteViews.setBoolean(R.id.subtitle, "setSingleLine", false);
                remoteViews.setInt(R.id.subtitle, "setMaxLines", 2);
                int state = info.state;
                // States 7 and 25 share one branch; reportNotification codes the same pair as 12.
                if (state == 7 || state == 25) {
                    remoteViews.setTextViewText(R.id.title, FreeVPNApplication.instance.getString(R.string.app_name));
                    remoteViews.setViewVisibility(R.id.subtitle, View.VISIBLE);
                    // 2131296901 is the traffic speed row
                    if (info.hasTraffic) {
                        remoteViews.setViewVisibility(2131296901, View.VISIBLE);
                    }
                    remoteViews.setImageViewResource(R.id.buttonDisconnect, 2131623940);
                    StringUtils.setTextFromResource(FreeVPNApplication.instance, 2131821167, contentView, R.id.subtitle);
                    // Speed texts are written only when both strings are non-empty; the row may
                    // already be visible from hasTraffic alone, in which case it keeps the
                    // layout's own text.
                    if (info.hasTraffic && !TextUtils.isEmpty(info.downloadSpeed) && !TextUtils.isEmpty(info.uploadSpeed)) {
                        remoteViews.setViewVisibility(2131296901, View.VISIBLE);
                        remoteViews.setTextViewText(R.id.tvSpeedDown, info.downloadSpeed);
                        remoteViews.setTextViewText(R.id.tvSpeedUp, info.uploadSpeed);
                    }
                    // Button and body both open the main activity with disconnect set. The
                    // distinct request codes 100501 and 100506 (1005 × 100 + 1 and + 6) keep the
                    // two PendingIntents apart, since differing extras alone do not make
                    // PendingIntents distinct.
                    Intent intentWithFrom = new Intent(FreeVPNApplication.instance, MainActivity.class);
                    intentWithFrom.addFlags(67108864 | 268435456);
                    intentWithFrom.putExtra("entry_from", 5);
                    intentWithFrom.putExtra("disconnect", true);
                    remoteViews.setOnClickPendingIntent(R.id.buttonDisconnect,
                            PendingIntent.getActivity(FreeVPNApplication.instance, notifyType * 100 + 1, intentWithFrom,
                                    PendingIntent.FLAG_UPDATE_CURRENT));
                    Intent intentWithFrom2 = new Intent(FreeVPNApplication.instance, MainActivity.class);
                    intentWithFrom2.addFlags(67108864 | 268435456);
                    intentWithFrom2.putExtra("entry_from", 5);
                    intentWithFrom2.putExtra("disconnect", true);
                    remoteViews.setOnClickPendingIntent(R.id.content,
                            PendingIntent.getActivity(FreeVPNApplication.instance, notifyType * 100 + 6, intentWithFrom2,
                                    PendingIntent.FLAG_UPDATE_CURRENT));
                } else if (MiscUtils.isDisconnectedState(state)) {
                    // Branch for states MiscUtils.isDisconnectedState accepts: the speed row is
                    // hidden and the button gets a different image.
                    remoteViews.setViewVisibility(R.id.subtitle, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.title, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.title, FreeVPNApplication.instance.getString(R.string.app_name));
                    remoteViews.setViewVisibility(2131296901, View.GONE);
                    // vpnStatus is only null-checked here. When it is set, the subtitle formats a
                    // resource with "VPN" and taps launch a connect request. When it is null, the
                    // subtitle is a fixed prompt and this branch attaches no click targets.
                    boolean useVpn = info.vpnStatus != null;
                    remoteViews.setTextViewText(R.id.subtitle, useVpn
                            ? FreeVPNApplication.instance.getResources().getString(2131821088, "VPN")
                            : "Tap to connect");
                    remoteViews.setImageViewResource(R.id.buttonDisconnect, 2131623939);
                    if (useVpn) {
                        Intent intentWithFrom3 = new Intent(FreeVPNApplication.instance, MainActivity.class);
                        intentWithFrom3.addFlags(67108864 | 268435456);
                        intentWithFrom3.putExtra("entry_from", 14);
                        intentWithFrom3.putExtra("connect", true);
                        // Reuses request code 100506 and the same target activity as the branch
                        // above, so under FLAG_UPDATE_CURRENT this is one shared PendingIntent
                        // carrying whichever extras were set last; here the button and the body
                        // share it.
                        PendingIntent pi = PendingIntent.getActivity(FreeVPNApplication.instance, notifyType * 100 + 6,
                                intentWithFrom3,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                        remoteViews.setOnClickPendingIntent(R.id.buttonDisconnect, pi);
                        remoteViews.setOnClickPendingIntent(R.id.content, pi);
                    }
                } else {
                    // Every other state: taps go to ConnectionService through getService instead
                    // of an activity, and the subtitle falls back to StringUtils.concat output
                    // when vpnStatus is null.
                    remoteViews.setTextViewText(R.id.title, FreeVPNApplication.instance.getString(R.string.app_name));
                    remoteViews.setViewVisibility(R.id.subtitle, View.VISIBLE);
                    remoteViews.setViewVisibility(2131296901, View.GONE);
                    remoteViews.setTextViewText(R.id.subtitle, info.vpnStatus != null
                            ? StringUtils.newBuilder("").append(FreeVPNApplication.instance.getString(2131821087, "VPN")).toString()
                            : StringUtils.concat("", ""));
                    remoteViews.setImageViewResource(R.id.buttonDisconnect, 2131623940);
                    // One intent backs two PendingIntents under request codes 100503 and 100505,
                    // one for the button and one for the body.
                    Intent intent = ConnectionService.buildDisconnectIntent(FreeVPNApplication.instance, 22, true);
                    remoteViews.setOnClickPendingIntent(R.id.buttonDisconnect,
                            PendingIntent.getService(
                                    FreeVPNApplication.instance,
                                    notifyType * 100 + 3,
                                    intent,
                                    PendingIntent.FLAG_UPDATE_CURRENT));
                    remoteViews.setOnClickPendingIntent(R.id.content,
                            PendingIntent.getService(
                                    FreeVPNApplication.instance,
                                    notifyType * 100 + 5,
                                    intent,
                                    PendingIntent.FLAG_UPDATE_CURRENT));
                }
                break;
            }
            case 1007: {
                contentView.setImageViewResource(R.id.icon, 2131230728);
                StringUtils.setTextFromResource(FreeVPNApplication.instance, 2131821234, contentView, R.id.title);
                StringUtils.setTextFromResource(FreeVPNApplication.instance, 2131821233, contentView, R.id.subtitle);
                StringUtils.setTextFromResource(FreeVPNApplication.instance, 2131821232, contentView, R.id.footer);
                break;
            }
            // 1006 and 1011 differ only in icon; empty info fields keep the layout's own text, and
            // an empty footer hides the footer view.
            case 1006: {
                contentView.setImageViewResource(R.id.icon, 2131230730);
                if (!TextUtils.isEmpty(info.title))
                    contentView.setTextViewText(R.id.title, info.title);
                if (!TextUtils.isEmpty(info.message))
                    contentView.setTextViewText(R.id.subtitle, info.message);
                if (!TextUtils.isEmpty(info.footer))
                    contentView.setTextViewText(R.id.footer, info.footer);
                else
                    contentView.setViewVisibility(R.id.footer, View.GONE);
                break;
            }
            case 1011: {
                contentView.setImageViewResource(R.id.icon, 2131230731);
                if (!TextUtils.isEmpty(info.title))
                    contentView.setTextViewText(R.id.title, info.title);
                if (!TextUtils.isEmpty(info.message))
                    contentView.setTextViewText(R.id.subtitle, info.message);
                if (!TextUtils.isEmpty(info.footer))
                    contentView.setTextViewText(R.id.footer, info.footer);
                else
                    contentView.setViewVisibility(R.id.footer, View.GONE);
                break;
            }
            case 1010: {
                contentView.setImageViewResource(R.id.icon, 2131230730);
                StringUtils.setTextFromResource(FreeVPNApplication.instance, 2131821283, contentView, R.id.title);
                StringUtils.setTextFromResource(FreeVPNApplication.instance, 2131821282, contentView, R.id.subtitle);
                StringUtils.setTextFromResource(FreeVPNApplication.instance, 2131821161, contentView, R.id.footer);
                break;
            }
            // 1008 shares its subtitle string with 1004 and its footer string with 1010.
            case 1008: {
                contentView.setImageViewResource(R.id.icon, 2131230728);
                StringUtils.setTextFromResource(FreeVPNApplication.instance, 2131821327, contentView, R.id.title);
                StringUtils.setTextFromResource(FreeVPNApplication.instance, 2131821235, contentView, R.id.subtitle);
                StringUtils.setTextFromResource(FreeVPNApplication.instance, 2131821161, contentView, R.id.footer);
                break;
            }
            case 1009: {
                contentView.setImageViewResource(R.id.icon, 2131230729);
                StringUtils.setTextFromResource(FreeVPNApplication.instance, 2131821231, contentView, R.id.title);
                StringUtils.setTextFromResource(FreeVPNApplication.instance, 2131821230, contentView, R.id.subtitle);
                StringUtils.setTextFromResource(FreeVPNApplication.instance, 2131821019, contentView, R.id.footer);
                break;
            }
            default:
                break;
        }
        // Device adaptation: on API 23 and later phones not in the redmiModels list, the layout
        // gets a solid background unless the blur check passes.
        boolean isSupportBlurBackGround = false;
        //UI适配的问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !ScreenUtils.isTablet()
                && !DeviceInfo.matchesModel(DeviceInfo.redmiModels)) {
            // Reads a system property with default "unknown"; when its lowercased value starts
            // with DeviceInfo.emotionUiPrefix, the single character right after the prefix is
            // parsed as a version digit.
            String hasBlurBackGround = MiscUtils.getSystemProperty("ro.build.version.emui", "unknown");
            int fontT = 0;
            if (hasBlurBackGround.toLowerCase().startsWith(DeviceInfo.emotionUiPrefix)) {
                // A value that ends at the prefix, or has a non-digit there, throws and falls back
                // to 0. For example, a digit 3 after the prefix gives fontT 3 and turns blur
                // support on, while a 2 does not.
                try {
                    fontT = Integer.parseInt(hasBlurBackGround.substring(DeviceInfo.emotionUiPrefix.length(), DeviceInfo.emotionUiPrefix.length() + 1));
                } catch (Exception e) {
                    fontT = 0;
                }
            }
            if (fontT >= 3) {
                isSupportBlurBackGround = true;
            }
            // Early return: without blur support the background color is the only adjustment, and
            // the text-size step below would not apply anyway since it needs a tablet or matched
            // model.
            if (!isSupportBlurBackGround) {
                contentView.setInt(R.id.content, "setBackgroundColor", ContextCompat.getColor(context, 2131099933));
                return contentView;
            }
        }
        // Tablets and matched models reach here at any API level; only at a display density of 4.0
        // or more are the three text sizes set from dimension resources in DIP units.
        if (ScreenUtils.isTablet() || DeviceInfo.matchesModel(DeviceInfo.redmiModels)) {
            StringUtils.newBuilder("density=").append(DisplayUtils.getDensity()).toString();
            AppLogger.log();
            if (DisplayUtils.getDensity() >= 4.0) {
                contentView.setTextViewTextSize(R.id.title, TypedValue.COMPLEX_UNIT_DIP, DisplayUtils.getDimenPx(2131165642));
                contentView.setTextViewTextSize(R.id.subtitle, TypedValue.COMPLEX_UNIT_DIP, DisplayUtils.getDimenPx(2131165640));
                contentView.setTextViewTextSize(R.id.footer, TypedValue.COMPLEX_UNIT_DIP, DisplayUtils.getDimenPx(2131165638));
            }
        }
        return contentView;
    }

    /**
     * Input for the notifications with dynamic content. 1005 reads state, vpnStatus, the traffic
     * fields, shouldReport and timestamp, plus title in the fallback layout. 1006 and 1011 read
     * title, message and footer.
     */
    public static class NotificationInfo {
        public String title;
        public String message;
        public String footer;
        /**
         * Only tested for null; it switches the 1005 subtitle and click actions.
         */
        public ServerNode vpnStatus;
        /**
         * Compared with 7 and 25 and passed to MiscUtils.isDisconnectedState to pick both the 1005
         * layout branch and its report code.
         */
        public int state;
        /**
         * When false, showNotification posts 1005 without calling reportNotification.
         */
        public boolean shouldReport;
        /**
         * Makes the speed row visible; the speed strings are written only when both are non-empty
         * as well.
         */
        public boolean hasTraffic;
        public String downloadSpeed;
        public String uploadSpeed;
        /**
         * Post time in ms; the default -1, or any other non-positive value, leaves the builder's
         * own when untouched.
         */
        public long timestamp = -1L;

        public NotificationInfo() {
        }
    }

    /**
     * Posts with notifyType as the NotificationManager id and returns the posted Notification; a
     * later call with the same id replaces it. Returns null without posting only when 1005 has no
     * info and building the custom layout threw.
     */
    public Notification showNotification(NotificationInfo info, int notifyType) {
        NotificationBuilder builder;
        Intent resultIntent;
        Notification notification;
        FreeVPNApplication app = FreeVPNApplication.instance;
        // Ids outside the map default to -1, so they are posted without a dismissal alarm.
        long dismissInterval = mDismissIntervals.get(notifyType, -1L);
        if (dismissInterval > 0L) {
            String logMessage = "notify, id : " + notifyType + ", dismiss interval = " + dismissInterval;
            AppLogger.log();
            // Every id uses this same action and request code 1 below, and extras do not count
            // when PendingIntents are matched, so all dismissal alarms resolve to one
            // PendingIntent whose id extra FLAG_UPDATE_CURRENT overwrites.
            Intent cancelIntent = new Intent(app, AlarmReceiver.class);
            cancelIntent.setAction("jp.velberia.security.vpn.intent.NOTI_CANCEL_INTENT");
            cancelIntent.putExtra("jp.velberia.security.vpn.intent.CANCEL_NOTI_ID_KEY", notifyType);
            // Cancels the alarm armed by an earlier post of the same id, so re-posting restarts
            // the full delay instead of keeping the old deadline.
            if (mPendingIntents.get(notifyType) != null) {
                PendingIntent previousIntent = mPendingIntents.get(notifyType);
                if (previousIntent != null) {
                    AlarmManager alarmManager = AlarmUtils.getAlarmManager(app);
                    if (alarmManager != null) {
                        alarmManager.cancel(previousIntent);
                    }
                }
            }
            PendingIntent cancelPendingIntent = PendingIntent.getBroadcast(app, 1, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // On API 17 and later the fetched PendingIntent is cancelled and fetched again, giving
            // a fresh instance that carries the current extras.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (cancelPendingIntent != null) {
                    cancelPendingIntent.cancel();
                }
                cancelPendingIntent = PendingIntent.getBroadcast(app, 1, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            // For 1010 posted at wall-clock time t, the alarm is due at t + 86,400,000 ms; RTC
            // does not wake a sleeping device, so delivery can come later than that.
            long triggerAt = System.currentTimeMillis() + dismissInterval;
            AlarmManager alarmManager = AlarmUtils.getAlarmManager(app);
            if (alarmManager != null) {
                alarmManager.set(AlarmManager.RTC, triggerAt, cancelPendingIntent);
            }
            // Kept so the next post of this id can cancel this alarm first.
            mPendingIntents.put(notifyType, cancelPendingIntent);
        } else {
            String logMessage = "intervalTime <= 0, no need to dismiss notify, id : " + notifyType;
            AppLogger.log();
        }
        // 1005 is updated in place and never cancelled first. Its report is optional and coded
        // from state: 12 for 7 or 25, 10 for states MiscUtils.isDisconnectedState accepts, and 11
        // for the rest. For example, state 7 with shouldReport true reports action 12.
        if (notifyType == 1005) {
            if (info != null) {
                StringUtils.newBuilder("check noti, do report ").append(info.shouldReport).toString();
                AppLogger.log();
            }
            if (info != null && info.shouldReport) {
                int state = info.state;
                reportNotification(notifyType, state != 7 && state != 25
                        ? MiscUtils.isDisconnectedState(state) ? (byte) 10 : (byte) 11
                        : (byte) 12);
            }
        } else {
            // Every other id is cancelled before it is re-posted, then reported with extra 0,
            // which reportNotification ignores for ids other than 1005.
            cancelNotification(notifyType);
            reportNotification(notifyType, (byte) 0);
        }
        // Targets channel "vpn_service", the same id that is created further down on API 26 and
        // later.
        builder = new NotificationBuilder(FreeVPNApplication.instance, "vpn_service");
        // Any exception from the custom layout falls back to the standard title, text and
        // large-icon fields, using the same resources the layout would use; 1011 alone uses
        // different strings here, because its layout reads info.
        try {
            RemoteViews contentView = buildRemoteViews(notifyType, info);
            builder.notification.contentView = contentView;
        } catch (Exception e) {
            Bitmap bitmap;
            StringUtils.newBuilder("Create custom layout for notification failed: ").append(e.getMessage()).toString();
            AppLogger.log();
            switch (notifyType) {
                case 1001:
                    bitmap = BitmapFactory.decodeResource(FreeVPNApplication.instance.getResources(), 2131230739);
                    builder.setContentTitle(FreeVPNApplication.instance.getResources().getString(2131821242));
                    builder.setContentText(FreeVPNApplication.instance.getResources().getString(2131821241));
                    builder.setLargeIcon(bitmap);
                    break;
                case 1002:
                    bitmap = BitmapFactory.decodeResource(FreeVPNApplication.instance.getResources(), 2131230740);
                    builder.setContentTitle(FreeVPNApplication.instance.getResources().getString(2131821184));
                    builder.setContentText(FreeVPNApplication.instance.getResources().getString(2131821239));
                    builder.setLargeIcon(bitmap);
                    break;
                case 1003:
                    bitmap = BitmapFactory.decodeResource(FreeVPNApplication.instance.getResources(), 2131230728);
                    builder.setContentTitle(FreeVPNApplication.instance.getResources().getString(2131821238));
                    builder.setContentText(FreeVPNApplication.instance.getResources().getString(2131821237));
                    builder.setLargeIcon(bitmap);
                    break;
                case 1004:
                    bitmap = BitmapFactory.decodeResource(FreeVPNApplication.instance.getResources(), 2131230741);
                    builder.setContentTitle(FreeVPNApplication.instance.getResources().getString(2131821236));
                    builder.setContentText(FreeVPNApplication.instance.getResources().getString(2131821235));
                    builder.setLargeIcon(bitmap);
                    break;
                case 1005:
                    if (info == null) {
                        return null;
                    }
                    // Title and text start empty and are filled only for state 7, not 25. For
                    // example, download "1 MB/s" and upload "2 MB/s" give the text "D:1 MB/s - U:2
                    // MB/s".
                    builder.setLargeIcon(BitmapFactory.decodeResource(FreeVPNApplication.instance.getResources(), 2131230727));
                    builder.setContentTitle("");
                    builder.setContentText("");
                    if (info.state == 7) {
                        if (!TextUtils.isEmpty(info.title)) {
                            builder.setContentTitle(info.title);
                        }
                        if (info.hasTraffic && !TextUtils.isEmpty(info.downloadSpeed) && !TextUtils.isEmpty(info.uploadSpeed)) {
                            builder.setContentText(StringUtils.newBuilder("D:").append(info.downloadSpeed).append(" - ").append("U:").append(info.uploadSpeed).toString());
                        }
                    }
                    break;
                case 1006:
                    bitmap = BitmapFactory.decodeResource(FreeVPNApplication.instance.getResources(), 2131230727);
                    if (!TextUtils.isEmpty(info.title)) {
                        builder.setContentTitle(info.title);
                    }
                    if (!TextUtils.isEmpty(info.message)) {
                        builder.setContentText(info.message);
                    }
                    builder.setLargeIcon(bitmap);
                    break;
                case 1007:
                    bitmap = BitmapFactory.decodeResource(FreeVPNApplication.instance.getResources(), 2131230728);
                    builder.setContentTitle(FreeVPNApplication.instance.getResources().getString(2131821234));
                    builder.setContentText(FreeVPNApplication.instance.getResources().getString(2131821233));
                    builder.setLargeIcon(bitmap);
                    break;
                case 1010:
                    bitmap = BitmapFactory.decodeResource(FreeVPNApplication.instance.getResources(), 2131230730);
                    builder.setContentTitle(FreeVPNApplication.instance.getResources().getString(2131821283));
                    builder.setContentText(FreeVPNApplication.instance.getResources().getString(2131821282));
                    builder.setLargeIcon(bitmap);
                    break;
                case 1011:
                    bitmap = BitmapFactory.decodeResource(FreeVPNApplication.instance.getResources(), 2131230731);
                    builder.setContentTitle(FreeVPNApplication.instance.getString(2131821228));
                    builder.setContentText(FreeVPNApplication.instance.getString(2131821227));
                    builder.setLargeIcon(bitmap);
                    break;
                case 1008:
                    bitmap = BitmapFactory.decodeResource(FreeVPNApplication.instance.getResources(), 2131230728);
                    builder.setContentTitle(FreeVPNApplication.instance.getResources().getString(2131821327));
                    builder.setContentText(FreeVPNApplication.instance.getResources().getString(2131821235));
                    builder.setLargeIcon(bitmap);
                    break;
                case 1009:
                    bitmap = BitmapFactory.decodeResource(FreeVPNApplication.instance.getResources(), 2131230729);
                    builder.setContentTitle(FreeVPNApplication.instance.getResources().getString(2131821231));
                    builder.setContentText(FreeVPNApplication.instance.getResources().getString(2131821230));
                    builder.setLargeIcon(bitmap);
                    break;
                default:
                    break;
            }
        }
        // Picks the small icon and the activity opened on tap. Each branch adds the same two
        // launch flags and, in most cases, an entry_from value per id; 1007 and 1008 share
        // entry_from 3 and differ only in wifi_has_pass.
        switch (notifyType) {
            case 1001:
                builder.notification.icon = 2131230732;
                resultIntent = new Intent(FreeVPNApplication.instance, MainActivity.class);
                resultIntent.addFlags(67108864 | 268435456);
                resultIntent.putExtra("entry_from", -1);
                break;
            case 1002:
                builder.notification.icon = 2131230733;
                resultIntent = new Intent(FreeVPNApplication.instance, MainActivity.class);
                resultIntent.addFlags(67108864 | 268435456);
                resultIntent.putExtra("entry_from", 2);
                break;
            case 1003:
                builder.notification.icon = 2131230734;
                resultIntent = new Intent(FreeVPNApplication.instance, MainActivity.class);
                resultIntent.addFlags(67108864 | 268435456);
                resultIntent.putExtra("entry_from", 3);
                break;
            case 1004:
                builder.notification.icon = 2131230735;
                resultIntent = new Intent(FreeVPNApplication.instance, MainActivity.class);
                resultIntent.addFlags(67108864 | 268435456);
                resultIntent.putExtra("entry_from", 4);
                break;
            case 1005:
                // Below API 21, 1005 uses a different small icon.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder.notification.icon = 2131230736;
                } else {
                    builder.notification.icon = 2131230727;
                }
                resultIntent = new Intent(FreeVPNApplication.instance, MainActivity.class);
                resultIntent.addFlags(67108864 | 268435456);
                resultIntent.putExtra("entry_from", 5);
                break;
            case 1006:
                builder.notification.icon = 2131230736;
                resultIntent = new Intent(FreeVPNApplication.instance, MainActivity.class);
                resultIntent.addFlags(67108864 | 268435456);
                resultIntent.putExtra("entry_from", 6);
                break;
            case 1007:
                builder.notification.icon = 2131230734;
                resultIntent = new Intent(FreeVPNApplication.instance, MainActivity.class);
                resultIntent.addFlags(67108864 | 268435456);
                resultIntent.putExtra("entry_from", 3);
                resultIntent.putExtra("wifi_has_pass", false);
                break;
            case 1008:
                builder.notification.icon = 2131230734;
                resultIntent = new Intent(FreeVPNApplication.instance, MainActivity.class);
                resultIntent.addFlags(67108864 | 268435456);
                resultIntent.putExtra("entry_from", 3);
                resultIntent.putExtra("wifi_has_pass", true);
                break;
            case 1009:
                builder.notification.icon = 2131230737;
                // 1009 opens ChooseInviteActivity instead of the main activity, marked with from =
                // "from_noti".
                resultIntent = new Intent(FreeVPNApplication.instance, ChooseInviteActivity.class);
                resultIntent.putExtra("from", "from_noti");
                resultIntent.addFlags(67108864 | 268435456);
                break;
            case 1010:
                builder.notification.icon = 2131230736;
                resultIntent = new Intent(FreeVPNApplication.instance, MainActivity.class);
                resultIntent.addFlags(67108864 | 268435456);
                // The entry_from for 1010 comes from UserPullBackManager at post time rather than
                // from a constant.
                resultIntent.putExtra("entry_from", UserPullBackManager.getInstance().getAppOpenReportType());
                resultIntent.putExtra("connect", true);
                break;
            case 1011:
                builder.notification.icon = 2131230738;
                resultIntent = new Intent(FreeVPNApplication.instance, MainActivity.class);
                resultIntent.addFlags(67108864 | 268435456);
                resultIntent.putExtra("entry_from", 13);
                break;
            default:
                resultIntent = null;
                break;
        }
        // The request code is the id itself, e.g. 1005, so it cannot collide with the 100xxx codes
        // used inside the 1005 layout.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(FreeVPNApplication.instance, notifyType, resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.priority = 2;
        // 1005 and 1006 clear flag 16 where every other id sets it, 1005 also sets flag 2, and the
        // timestamp override applies only to 1005.
        switch (notifyType) {
            case 1005:
                builder.contentIntent = resultPendingIntent;
                builder.setFlag(16, false);
                builder.setFlag(2, true);
                if (info != null) {
                    long time = info.timestamp;
                    if (time > 0) {
                        builder.notification.when = time;
                    }
                }
                builder.build();
                break;
            case 1006:
                builder.contentIntent = resultPendingIntent;
                builder.setFlag(16, false);
                builder.build();
                break;
            default:
                builder.contentIntent = resultPendingIntent;
                builder.setFlag(16, true);
                builder.build();
                break;
        }
        // On API 26 and later the channel must exist before posting. It is created on every call
        // with default importance and no vibration, lights or badge, and the builder is pointed at
        // it.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("vpn_service", FreeVPNApplication.instance.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableVibration(false);
            channel.enableLights(false);
            channel.setShowBadge(false);
            mNotificationManager.createNotificationChannel(channel);
            builder.channelId = "vpn_service";
        }

        // This final build, made after channelId is assigned, produces the object that is posted
        // and returned.
        notification = builder.build();

        // FLAG_ONGOING_EVENT is ORed onto the built object, so the posted 1005 carries it whatever
        // the builder set.
        if (notifyType == 1005) {
            notification.flags |= Notification.FLAG_ONGOING_EVENT;
        }
        mNotificationManager.notify(notifyType, notification);
        return notification;
    }

    /**
     * Removes a posted notification by id; the null check and the catch mean a failure is only
     * printed and never reaches the caller.
     */
    public void cancelNotification(int notifyType) {
        try {
            if (mNotificationManager != null) {
                mNotificationManager.cancel(notifyType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the id to a one-byte action code and sends it through EventReporter with 1 as the
     * second argument and a tag. Ids 1001 to 1009 map to 1 to 9, with 1005 depending on extra;
     * 1011 maps to 15, 1010 to a value from UserPullBackManager, and unknown ids to 0.
     */
    public final void reportNotification(int notifyType, byte extra) {
        byte reportAction;
        String tag = "";
        switch (notifyType) {
            case 1001:
                reportAction = 1;
                break;
            case 1002:
                reportAction = 2;
                break;
            case 1003:
                reportAction = 3;
                break;
            case 1004:
                reportAction = 4;
                tag = mSubtitle;
                break;
            case 1005:
                // A positive value passed by the caller is reported as is
                if (extra > 0) {
                    reportAction = extra;
                } else {
                    // A zero or negative extra, such as the 0 passed for non-1005 ids, gives the
                    // default code 5.
                    reportAction = 5;
                }
                break;
            case 1006:
                reportAction = 6;
                break;
            case 1007:
                reportAction = 7;
                break;
            case 1008:
                reportAction = 8;
                break;
            case 1009:
                reportAction = 9;
                break;
            case 1010:
                reportAction = UserPullBackManager.getInstance().getNotiReportType();
                break;
            case 1011:
                reportAction = 15;
                break;
            default:
                reportAction = 0;
                break;
        }

        new EventReporter(reportAction, (byte) 1, tag).report();
    }
}
